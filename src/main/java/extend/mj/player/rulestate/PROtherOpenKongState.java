/*
 * Handles an exposed kong on a discard that continues into the open-kong state rather than a plain
 * draw. The discard is removed and the seat is switched as in the other claim states, but the hand
 * loses only its three copies. An OpenKong on the player records the source and kong seats.
 * toNextState moves that record to room.activeKong before entering EXPlayerOpenKongState.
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
import extend.mj.OpenKong;
import extend.mj.RuleWeight;
import extend.mj.player.state.EXPlayerOpenKongState;

public class PROtherOpenKongState extends StateBase<EXPlayer>{

	/**其他玩家明杠*/
	@Override
	public void enter(EXPlayer owner) {

		EXRoom room = owner.getRoom();
		EXPlayer outcardPlayer = (EXPlayer) room.playerMapBySeat.get(room.activeSeat);	

		//从海底撩的牌声最后一个删掉
		if(outcardPlayer.outcardList.get(outcardPlayer.outcardList.size()-1)!=room.activeCard){
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.lastIndexOf(room.activeCard));}
		else{
			outcardPlayer.outcardList.remove(outcardPlayer.outcardList.size()-1);
		}
		
		//放杠的玩家进入等待状态
		if (outcardPlayer != owner){
			// This is skipped when the active seat is the owner's own seat, so the owner's state
			// is not overwritten before its own transition.
			outcardPlayer.stateMachine.changeState(Global.getState(PlayerWaitState.class));	}
		int fromseat = outcardPlayer.seat;
		// The record stays on the player until toNextState hands it to the room and nulls the
		// player's copy.
		OpenKong ok = new OpenKong();
		ok.fromSeat = fromseat;
		ok.kongSeat = owner.seat;
		owner.openKong = ok;
		EXMainServer.gameCtr.changeActiveSeat(room,owner.seat);
		int card = room.activeCard;
		OpCard opc = new OpCard(RuleWeight.TYPE_KONG,card);
		owner.opCardList.add(opc);
		// Unlike PROtherKongState, the discard is not added to the hand first, so removing three
		// copies clears the held copies of that card.
		Util.removeCard(owner.cardInhand, card, 3);
		ITArray opcard = TArray.newInstance();
		opcard.addInt(card);
		opcard.addInt(card);
		opcard.addInt(card);
		// This call differs from the plain kong path only in its final true flag.
		EXMainServer.gameCtr.actionCard(owner,card,RuleWeight.TYPE_KONG,fromseat,opcard,true);	
		room.activeCard = 0;	
		room.lastDiscardSeat = 0;
		toNextState(owner);
	}
	
	@Override
	public void toNextState(EXPlayer player) {
	    // This must run after enter has set player.openKong. It copies that record to
	    // room.activeKong and nulls the player's field so the record is not reused.
	    EXRoom room=player.getRoom();
		room.activeKong = player.openKong;
		player.openKong = null;
		player.stateMachine.changeState(Global.getState(EXPlayerOpenKongState.class));
	}
}
