/*
 * Upgrades a pong to a kong that then runs through the open-kong state, in one of two modes picked
 * by room.activeKong. With no active kong, the card comes from the hand, the others get the
 * "kong_win" robbing check, and tongpao and waiting follow as in PRPongKongState. With an active
 * kong, the card is taken back from the player's own discard list and no robbing check runs.
 * toNextState records a self-sourced OpenKong on the room and enters EXPlayerOpenKongState.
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
import extend.mj.OpenKong;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerOpenKongState;
import extend.mj.player.state.EXPlayerWaitKongWinState;
import extend.mj.tip.TipManager;
import extend.mj.uitl.CardUtil;

import java.util.Map;

public class PRPongOpenKongState extends StateBase<EXPlayer>{

	/**碰之后再明杠(补杠)*/
	@Override
	public void enter(EXPlayer pongPlayer) {
		
		EXRoom room = pongPlayer.getRoom();

		ITArray opCard = pongPlayer.opCard;
		int card = opCard.getInt(0);
		ITArray opcard = TArray.newInstance();
		// The branch depends on room.activeKong as it stands on entry; null means the fourth card
		// is in the hand.
		if(room.activeKong==null){
			//从手牌找
			Util.removeCard(pongPlayer.cardInhand, card, 1);
			// Only this branch puts the card into the action array; in the other branch actionCard
			// receives an empty array.
			opcard.addInt(card);
		}else{
			//从最后一个出牌中删除
			if(pongPlayer.outcardList.get(pongPlayer.outcardList.size()-1)!=room.activeCard){
				// The card is taken from the player's own discards, removing the latest entry
				// equal to activeCard when the tail differs.
				pongPlayer.outcardList.remove(pongPlayer.outcardList.lastIndexOf(room.activeCard));}
			else{
				pongPlayer.outcardList.remove(pongPlayer.outcardList.size()-1);
			}
		}
		OpCard opc = CardUtil.findOpcard(pongPlayer.opCardList, card,RuleWeight.TYPE_PONG);		
		opc.type=RuleWeight.TYPE_KONG;
        EXMainServer.gameCtr.actionCard(pongPlayer,card,RuleWeight.TYPE_PONG_KONG,pongPlayer.seat,opcard,true);
		//通知其他玩家检查抢杠胡
		if(room.activeKong==null){
			room.activeCard=card;
			pongPlayer.room.broadCastToServer(pongPlayer.playerid,"kong_win", null);
			room.activeCard = 0;
			//如果都false则抢杠没通道
			if(room.tipMap.size()==0){
				toNextState(pongPlayer); 
			}else{//如果有通道，玩家自己选择是否放弃抢杠
				int win_count = 0;
				for(Map.Entry<Integer, TipManager> entry:room.tipMap.entrySet()){
					TipManager tipmgr = entry.getValue();
					if(tipmgr.isWin){
						win_count++;
					}
				}
				room.tongpao = 0;
				if(win_count>1){
					room.tongpao = win_count;}
					// This is reached whenever tipMap has entries, whatever value tongpao ends
					// with.
					pongPlayer.stateMachine.changeState(Global.getState(EXPlayerWaitKongWinState.class));
				}
		}else{
			// With an active kong there is no robbing check, and the flow goes straight on.
			toNextState(pongPlayer);
		}
	}
	
	@Override
	public void toNextState(EXPlayer player) {
		// activeCard is cleared, and room.activeKong is overwritten with a fresh record that names
		// this player as both source and kong seat, even when one was set before entry.
		EXRoom room=player.getRoom();
		room.activeCard = 0;
		OpenKong ok = new OpenKong();
		ok.fromSeat = player.seat;
		ok.kongSeat = player.seat;
		player.getRoom().activeKong = ok;
		player.stateMachine.changeState(Global.getState(EXPlayerOpenKongState.class));
	}
}
