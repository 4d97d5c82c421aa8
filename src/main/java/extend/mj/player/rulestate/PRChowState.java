/*
 * Carries out a chow on the card another seat just discarded. The card is taken back from that
 * seat's discard list, the discarder is set to wait, and the active seat moves to the chowing
 * player. The two hand cards named in opCard leave the hand, and the meld is recorded and sent out
 * through gameCtr.actionCard. Then the CHOW_PONG_DISCARD_RULE check either takes over or the
 * player goes on to discard.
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

public class PRChowState extends StateBase<EXPlayer> {

	@Override
	public void enter(EXPlayer chowPlayer) {		
		
		EXRoom room = chowPlayer.getRoom();
		// The discarder is found through room.activeSeat, so this lookup has to happen before
		// changeActiveSeat moves the seat to the chower.
		EXPlayer outcardPlayer = (EXPlayer) room.playerMapBySeat.get(chowPlayer.room.activeSeat);

		//从海底撩的牌声最后一个删掉
		if(outcardPlayer.outcardList.get(outcardPlayer.outcardList.size()-1)!=room.activeCard){
			// When the tail of the list is some other card, the latest copy of the active card is
			// removed wherever it sits.
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.lastIndexOf(room.activeCard));}
		else{
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.size()-1);
		}
		
		outcardPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		int fromseat = outcardPlayer.seat;
		EXMainServer.gameCtr.changeActiveSeat(room,chowPlayer.seat);
		ITArray opcard = chowPlayer.opCard;
		// opCard holds the two hand cards that join the discard. For example, chowing a discarded
		// 5 with opCard [4,6] removes one 4 and one 6 from the hand.
		int chowcard1 = opcard.getInt(0);
		int chowcard2 = opcard.getInt(1);
		// The card is captured here because activeCard is reset to 0 a few lines below.
		int card = room.activeCard;
		Util.removeCard(chowPlayer.cardInhand, chowcard1, 1);
		Util.removeCard(chowPlayer.cardInhand, chowcard2, 1);
		room.activeCard = 0;	
		// The meld keeps the claimed card as its key card and the two hand cards in opCard.
		OpCard opc = new OpCard(RuleWeight.TYPE_CHOW,card);
		opc.opCard = new TArray();
		opc.opCard.addInt(chowcard1);
		opc.opCard.addInt(chowcard2);
		chowPlayer.opCardList.add(opc);
		EXMainServer.gameCtr.actionCard(chowPlayer,card,RuleWeight.TYPE_CHOW,fromseat,opc.opCard,false);	
		
		//可胡牌则看检查胡牌逻辑
		if (!EXMainServer.playerRuleMgr.condition(PlayerRuleManager.CHOW_PONG_DISCARD_RULE, chowPlayer, false))
			chowPlayer.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}
	
	/**
	 * Moves the player to discarding, the same state that enter picks when the rule check returns
	 * false.
	 */
	@Override
	public void toNextState(EXPlayer player) {
		player.stateMachine.changeState(Global.getState(EXPlayerDiscardState.class));
	}

}
