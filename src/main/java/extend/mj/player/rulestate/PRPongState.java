/*
 * Carries out a pong on the current discard. The card is taken back from the discarder's list, the
 * discarder waits, and the active seat moves to the ponging player. Two matching hand cards are
 * consumed, and a pong meld is recorded and announced. The CHOW_PONG_DISCARD_RULE check may then
 * offer further options; when it returns false, the player goes to discard.
 */
package extend.mj.player.rulestate;

import com.game.Global;
import com.game.Util;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateBase;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.PlayerRuleManager;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDiscardState;

public class PRPongState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer pongPlayer) {
	   EXRoom room=(EXRoom) pongPlayer.room;
	   // The discarder is looked up through activeSeat before changeActiveSeat moves the seat to
	   // the ponging player.
	   EXPlayer outcardPlayer=(EXPlayer) room.playerMapBySeat.get(pongPlayer.room.activeSeat);
	   
		// 从海底撩的牌声最后一个删掉
		if (outcardPlayer.outcardList.get(outcardPlayer.outcardList.size() - 1) != room.activeCard) 
		{
			// When the tail of the list is another card, the latest copy of the active card is
			// removed instead.
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.lastIndexOf(room.activeCard));
		} else 
		{
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.size() - 1);
		}
		
		outcardPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		int fromseat = outcardPlayer.seat;
		EXMainServer.gameCtr.changeActiveSeat(room, pongPlayer.seat);
		// The claimed card is added so that three copies can be removed at once. For example,
		// holding two 3s and claiming a 3 ends with no 3 in the hand.
		pongPlayer.cardInhand.add(room.activeCard);
		int card = room.activeCard;
		//减去手牌中的两张牌
		Util.removeCard(pongPlayer.cardInhand, card, 3);
		//有玩家碰了，置空
		room.activeCard = 0;
		//只要一有碰杠，就先将上次出牌的Seat置空
		room.lastDiscardSeat=0;
		//操作入栈
		pongPlayer.opCardList.add(new OpCard(RuleWeight.TYPE_PONG,card));
		// Two copies go into the message array, and the claimed card is passed separately as card.
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(pongPlayer,card,RuleWeight.TYPE_PONG,fromseat,opcard,false);
		//可胡牌则看检查胡牌逻辑
		if (!EXMainServer.playerRuleMgr.condition(PlayerRuleManager.CHOW_PONG_DISCARD_RULE, pongPlayer, false))
			pongPlayer.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}
	
	/**
	 * This is the same discard state that enter falls back to.
	 */
	@Override
	public void toNextState(EXPlayer player) {
		player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

}
