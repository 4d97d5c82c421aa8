// 替身: 游戏服务器框架的状态机
package com.game.state;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class StateMachine {
	public StateBase curState;
	public StateBase lastState;
	private final Object owner;

	public StateMachine(Object owner) {
		this.owner = owner;
	}

	public void changeState(StateBase state) {
		if (curState != null) {
			curState.exit(owner);
		}
		lastState = curState;
		curState = state;
		state.enter(owner);
	}

	public void toNextState() {
		curState.toNextState(owner);
	}

	public void execute(String cmd, int gid, Object param) {
		if (curState != null) {
			curState.execute(owner, cmd, gid, param);
		}
	}
}
