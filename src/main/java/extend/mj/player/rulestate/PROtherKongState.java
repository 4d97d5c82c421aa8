/*
 * Turns another seat's discard into an exposed kong for this player. The discard is removed from
 * the discarder's list, the discarder waits, and the active seat moves here. Three held copies
 * plus the discard leave the hand, and the kong meld is recorded and announced. The room's active
 * card and last discard seat are then cleared, and the player goes straight to drawing.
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
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerDrawState;

public class PROtherKongState extends StateBase<EXPlayer>{

	/**其他玩家杠牌*/
	@Override
	public void enter(EXPlayer owner) {

		EXRoom room = owner.getRoom();
		// This is read before changeActiveSeat, while activeSeat still names the discarder.
		EXPlayer outcardPlayer = (EXPlayer) room.playerMapBySeat.get(room.activeSeat);
		
		//从海底撩的牌声最后一个删掉
		if(outcardPlayer.outcardList.get(outcardPlayer.outcardList.size()-1)!=room.activeCard){
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.lastIndexOf(room.activeCard));}
		else{
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.size()-1);
		}
		outcardPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		int fromseat = outcardPlayer.seat;
		EXMainServer.gameCtr.changeActiveSeat(room,owner.seat);
		// The discard is added first so that a single removeCard call can take four copies. For
		// example, holding three 7s and claiming a 7 leaves no 7 in the hand.
		owner.cardInhand.add(room.activeCard);	
		int card = room.activeCard;
		OpCard opc = new OpCard(RuleWeight.TYPE_KONG,card);
		owner.opCardList.add(opc);
		Util.removeCard(owner.cardInhand, card, 4);
		// Three copies go into the message array, and the claimed card itself is passed separately
		// as card.
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		EXMainServer.gameCtr.actionCard(owner,card,RuleWeight.TYPE_KONG,fromseat,opcard,false);	
		room.activeCard = 0;	
		room.lastDiscardSeat = 0;
		toNextState(owner);
	}
	
	/**
	 * After a kong the player draws next, so the next state is EXPlayerDrawState.
	 */
	@Override
	public void toNextState(EXPlayer player) {
		player.stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}
}
