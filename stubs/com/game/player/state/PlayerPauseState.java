// 替身: 游戏服务器框架的玩家暂停状态: 下一步交回暂停前的状态
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerPauseState extends StateBase<Player> {
	@SuppressWarnings("unchecked")
	@Override
	public void toNextState(Player owner) {
		owner.stateMachine.lastState.toNextState(owner);
	}
}
