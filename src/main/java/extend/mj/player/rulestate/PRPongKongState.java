/*
 * Upgrades an existing pong to a kong using the fourth card from the hand, then lets the others
 * check whether they can rob the kong. The pong meld is retyped in place and the action is
 * broadcast. Other players are then asked through "kong_win" while activeCard briefly holds the
 * card. An empty room.tipMap sends the player to draw. Otherwise the winning tips are counted to
 * set tongpao, and the player waits in EXPlayerWaitKongWinState.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDrawState;
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.tip.TipManager;
import extend.mj.uitl.CardUtil;

import java.util.Map;

public class PRPongKongState extends StateBase<EXPlayer>{

	/**碰之后再杠(补杠)*/
	@Override
	public void enter(EXPlayer owner) {

		EXRoom room = owner.getRoom();

		ITArray opCard = owner.opCard;
		int card = opCard.getInt(0);
		
		//从手牌找
		Util.removeCard(owner.cardInhand, card, 1);

		// The meld recorded at pong time is changed in place, so no new OpCard is added.
		OpCard opc = CardUtil.findOpcard(owner.opCardList, card,RuleWeight.TYPE_PONG);		
		opc.type=RuleWeight.TYPE_KONG;
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
        EXMainServer.gameCtr.actionCard(owner,card,RuleWeight.TYPE_PONG_KONG,owner.seat,opcard,false);
		
		//通知其他玩家检查抢杠胡
		room.activeCard=card;
		owner.room.broadCastToServer(owner.playerid,"kong_win", null);
		room.activeCard = 0;
		//如果都false则抢杠没通道
		if(room.tipMap.size()==0){
			toNextState(owner); 
		}else{//如果有通道，玩家自己选择是否放弃抢杠
			int win_count = 0;
			for(Map.Entry<Integer, TipManager> entry:room.tipMap.entrySet()){
				TipManager tipmgr = entry.getValue();
				if(tipmgr.isWin){
					win_count++;
				}
			}
			// tongpao stays 0 for a single winner and becomes the count when two or more tips are
			// wins; for example, 2 winning tips give tongpao 2.
			room.tongpao = 0;
			if(win_count>1){
				room.tongpao = win_count;
			}
			owner.stateMachine.changeState(Global.getState(EXPlayerWaitKongWinState.class));
		}
	}
	
	@Override
	public void toNextState(EXPlayer player) {
		player.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}
}
