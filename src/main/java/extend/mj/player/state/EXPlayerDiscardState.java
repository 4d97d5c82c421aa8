package extend.mj.player.state;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.room.state.EXRoomSetpState;
import extend.mj.tip.TipManager;
import extend.mj.uitl.Paixing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 打牌
 */
public class EXPlayerDiscardState extends StateBase<EXPlayer> {
	
	@Override
	public void enter(EXPlayer owner) {
		//发送打牌提示
		EXMainServer.gameCtr.discardTipEvent(owner);
		if (owner.autoOutCard) {
			owner.startActionTimer(1000);
		}else {
			owner.startActionTimer();
		}
	}
	
	
	@Override
	public void toNextState(EXPlayer owner) {
		owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		owner.room.stateMachine.changeState(Global.getState(EXRoomSetpState.class));
	}
	
	@Override
	public void exit(EXPlayer owner) {
		owner.stopActionTimer();
	}
	
	@Override
	public void reload(EXPlayer owner) {
		
	}
	/**
	 * 打牌操作
	 * @param owner
	 * @param discard
	 * @param gid
	 */
	private void _action(EXPlayer owner, int discard, int gid) {
		if (owner.autoOutCard && discard != owner.drawCard) {
			ITObject reconParam = new TObject();
			owner.sendEvent("3005", reconParam);
			return ;
		}
		if (!Util.checkCard(discard, owner.cardInhand)) {
			ITObject reconParam = new TObject();
			owner.sendEvent("3005", reconParam);
			return ;
		}
		owner.louhu = false;
		owner.drawCard = 0;
		EXMainServer.gameCtr.outCard(owner, discard);
		
		//如果配置了"天听"
		boolean ting = owner.room.config.getBoolean("native_hu");
		if (owner.seat == owner.room.bankerSeat 
		&& owner.outCardCount == 0 && ting) {//如果是庄  打第一张牌
			if (Paixing.tingCheck(owner.opCardList , owner.cardInhand)) {
				owner.stateMachine.changeState(Global.getState(EXPlayerTianTingTipState.class));
				owner.outCardCount++;
				return ;
			}
		} 
		owner.room.broadCastToServer(owner.playerid,
				"other_discard", discard);
		EXRoom room = owner.getRoom();
		int win_count = 0;//多人胡时记为通炮
		if (room.tipMap.size() != 0) {
			for (Map.Entry<Integer, TipManager> entry : room.tipMap
					.entrySet()) {
				TipManager tipmgr = entry.getValue();
				if (tipmgr.isWin) {
					win_count++;
				}
			}
			room.tongpao = 0;
			if (win_count > 1) {
				room.tongpao = win_count;
			}
			owner.stateMachine.changeState(Global.getState(PlayerPauseState.class));
		} else {
			toNextState(owner);
		}
		owner.outCardCount++;
	}
	
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {
		switch (cmd) {
		case "entrust":
			owner.startActionTimer();
			break;
		case "discard":
			ITObject netParam = (ITObject) param;
			int discard = netParam.getInt("card"); // 打出的牌
			ITArray card_list = netParam.getTArray("card_list");
			ITArray outcard_list = netParam.getTArray("outcard_list");
			if(card_list == null)
			{
				card_list = TArray.newInstance();
			}
			if(outcard_list == null)
			{
				outcard_list = TArray.newInstance();
			}
			ArrayList<Integer> tmpCardList = new ArrayList<Integer>();
			for (int i = 0; i < card_list.size(); i++) {
				int card = card_list.getInt(i);
				tmpCardList.add(card);
			}
			ArrayList<Integer> out_tmpCardList = new ArrayList<Integer>();
			for (int i = 0; i < outcard_list.size(); i++) {
				int card = outcard_list.getInt(i);
				out_tmpCardList.add(card);
			}
			
			Collections.sort(tmpCardList);
			Collections.sort(out_tmpCardList);
			
			ArrayList<Integer> tmpCardList2 = new ArrayList<Integer>();
			tmpCardList2.addAll(owner.cardInhand);
			Collections.sort(tmpCardList2);
			ArrayList<Integer> out_tmpCardList2 = new ArrayList<Integer>();
			out_tmpCardList2.addAll(owner.outcardList);
			Collections.sort(out_tmpCardList2);
			if(!tmpCardList.equals(tmpCardList2)||!out_tmpCardList.equals(out_tmpCardList2))
			{
				ITObject reconParam = new TObject();
				owner.sendEvent("3005", reconParam);
				return ;
			}
			_action(owner, discard, gid);
			break;
		case "timer_auto":
			discard = owner.drawCard;
			if (owner.drawCard == 0) {
				discard = owner.cardInhand.get(owner.cardInhand.size() - 1);
			}
			_action(owner, discard, gid);
			break;
		}

	}

}
