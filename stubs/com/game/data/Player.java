// 替身: 游戏服务器框架的玩家; sendEvent 发给玩家的客户端, 控制台打印为 <playerid> <cmd> <json>
package com.game.data;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateMachine;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;
import com.taurus.permanent.TPServer;

import java.util.concurrent.TimeUnit;

public class Player {
	public int playerid;
	public Room room;
	public int seat;
	public int nextSeat;
	public int lastSeat;
	public StateMachine stateMachine;
	public Score score;
	public int winer;
	public boolean is_white;
	public int black_white_status;
	public int black_white_rate;
	public boolean xi_pai;
	public boolean entrust;
	private int timerId;

	public Player(int playerid, Room room, String session_id) {
		this.playerid = playerid;
		this.room = room;
		score = newScore();
		stateMachine = new StateMachine(this);
		stateMachine.curState = Global.getState(PlayerWaitState.class);
	}

	protected Score newScore() {
		return new Score(this);
	}

	public ITObject getReloadInfo() {
		ITObject data = TObject.newInstance();
		data.putInt("playerid", playerid);
		data.putInt("seat", seat);
		return data;
	}

	public void clear() {
		winer = 0;
	}

	public void sendEvent(String cmd, ITObject param) {
		System.out.println(playerid + " " + cmd + " " + param.toJson());
	}

	public boolean isEntrust() {
		return entrust;
	}

	/** 托管时 1 秒后自动操作 */
	public void startActionTimer() {
		if (isEntrust()) {
			startActionTimer(1000);
		}
	}

	/** ms 毫秒后在房间线程执行 timer_auto */
	public void startActionTimer(int ms) {
		final int id = ++timerId;
		TPServer.me().getTimerPool().schedule(() -> room.enqueueRunnable(() -> {
			if (id == timerId) {
				stateMachine.execute("timer_auto", 0, null);
			}
		}), ms, TimeUnit.MILLISECONDS);
	}

	public void stopActionTimer() {
		timerId++;
	}
}
