/*
 * Clears the active kong, starts the game and passes straight to dealing.
 */
package extend.mj.room.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.mj.EXRoom;

public class EXRoomStartGameState extends StateBase<EXRoom> {
	@Override
	public void enter(EXRoom owner) {
		owner.activeKong=null;
		owner.startGame();
		toNextState(owner);
	}
	
	@Override
	public void toNextState(EXRoom owner) {
		owner.stateMachine.changeState(Global
				.getState(EXRoomDealState.class));
	}
}
