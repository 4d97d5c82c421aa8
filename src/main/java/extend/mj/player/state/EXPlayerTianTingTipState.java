/*
 * Settles a tian-ting prompt: a nonzero choice marks the player tianting with automatic discards,
 * while 0 declines. A non-banker then waits and reports to the room's deal state. The banker
 * instead rebroadcasts the active card as "other_discard" and either pauses for pending tips or
 * hands the turn to the step state.
 */
package extend.mj.player.state;

import com.game.Global;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITObject;

import extend.mj.EXMainServer;
import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.room.state.EXRoomSetpState;
import extend.mj.tip.TipManager;

public class EXPlayerTianTingTipState extends EXPlayerTipState {
	@Override
	protected void _tipEvent(EXPlayer owner) {
		EXMainServer.gameCtr.tingTipEvent(owner);
	}
	
	@Override
	protected void _action(EXPlayer owner, int id, int gid) {
		owner.tipMgr.clean();
		// Only a nonzero id accepts; the timeout path passes 0, so an idle player never becomes
		// tianting.
		if(id != 0){
			owner.tianting = true;
			owner.autoOutCard = true;
			EXMainServer.gameCtr.tingEvent(owner);
		}
		if (owner.seat == owner.room.bankerSeat) {
			EXRoom room = owner.getRoom();
			owner.room.broadCastToServer(owner.playerid,
					"other_discard", room.activeCard);
			// Entries left in tipMap after the broadcast mean other players can act on the card,
			// so turn order waits for them.
			if (room.tipMap.size() != 0) {
				int win_count = 0;//多人胡时记为通炮
				for (TipManager tipmgr : room.tipMap.values()) {
					if (tipmgr.isWin) {
						win_count++;
					}
				}
				room.tongpao = win_count > 1 ? win_count : 0;
				owner.stateMachine.changeState(Global
						.getState(PlayerPauseState.class));
			} else {
				toNextState(owner);
			}
		} else {
			owner.stateMachine.changeState(Global
					.getState(PlayerWaitState.class));
			// The count must drop before the room is notified, since the room's "tian_ting"
			// handler only advances when it reads zero.
			owner.getRoom().tianTingCount--;
			owner.getRoom().stateMachine.execute("tian_ting", gid, null);
		}
		
	}
	
	@Override
	public void execute(EXPlayer owner, String cmd, int gid, Object param) {
		super.execute(owner, cmd, gid, param);
		if (cmd.equals("action")) {
			ITObject netParam = (ITObject) param;
			int id = netParam.getInt("id");
			_action(owner, id, gid);
		}else if (cmd.equals("timer_auto")) {
			_action(owner, 0, gid);
		}
	}
	
	@Override
	public void toNextState(EXPlayer owner) {
		if (owner.seat == owner.room.bankerSeat) {
			owner.stateMachine.changeState(Global
					.getState(PlayerWaitState.class));
			owner.room.stateMachine.changeState(Global
					.getState(EXRoomSetpState.class));
		} else {
			super.toNextState(owner);
		}
	}
}
