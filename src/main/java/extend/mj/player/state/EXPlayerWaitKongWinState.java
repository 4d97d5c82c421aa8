/*
 * Moves on by calling toNextState with the same owner on the player's previous state.
 */
package extend.mj.player.state;

import com.game.state.StateBase;

import extend.mj.EXPlayer;

/**
 * 补杠后等其他玩家选择是否抢杠, 没人抢时回到补杠状态完成杠
 */
public class EXPlayerWaitKongWinState extends StateBase<EXPlayer> {
	@SuppressWarnings("unchecked")
	@Override
	public void toNextState(EXPlayer owner) {
		owner.stateMachine.lastState.toNextState(owner);
	}
}
