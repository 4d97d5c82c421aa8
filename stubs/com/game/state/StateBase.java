// 替身: 游戏服务器框架的状态基类
package com.game.state;

public abstract class StateBase<T> {
	public void enter(T owner) {
	}

	public void exit(T owner) {
	}

	public void execute(T owner, String cmd, int gid, Object param) {
	}

	public void toNextState(T owner) {
	}

	public void reload(T owner) {
	}
}
