// 替身: 游戏服务器框架的房间: 房间线程, 转发给玩家状态机, 开局与结束
package com.game.data;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.state.StateMachine;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Room {
	public String roomid;
	public ITObject config;
	public Map<Integer, Player> playerMapBySeat = new TreeMap<>();
	public Map<Integer, Player> playerMapById = new TreeMap<>();
	public int maxPlayers;
	public StateMachine stateMachine;
	public int bankerSeat;
	public int activeSeat;
	public boolean isDestroy;
	public BasePlayBack playBackData;
	// 黑白名单
	public boolean while_list;
	public int white_value;
	public int adminSeat;
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
			new LinkedBlockingQueue<>());

	public Room(String roomid, Map<String, String> redis_room_map) {
		this.roomid = roomid;
		config = TObject.newFromJsonData(redis_room_map.get("options"));
		maxPlayers = Integer.parseInt(redis_room_map.get("maxPlayers"));
		stateMachine = new StateMachine(this);
	}

	/** 在房间线程里依次执行 */
	public void enqueueRunnable(Runnable task) {
		executor.execute(() -> {
			try {
				task.run();
			} catch (Throwable e) {
				Global.logger.error("room " + roomid, e);
			}
		});
	}

	public boolean isIdle() {
		return executor.getQueue().isEmpty() && executor.getActiveCount() == 0;
	}

	/** 按座位顺序交给除 playerid 外每个玩家的状态机 */
	public void broadCastToServer(int playerid, String cmd, Object param) {
		for (Player player : new ArrayList<>(playerMapBySeat.values())) {
			if (player.playerid != playerid) {
				player.stateMachine.execute(cmd, 0, param);
			}
		}
	}

	public void startGame() {
		for (Player player : playerMapById.values()) {
			player.clear();
		}
	}

	public void endGame() {
		for (Player player : playerMapById.values()) {
			player.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		}
		if (playBackData != null) {
			System.out.println("playback " + playBackData.toTObject().toJson());
		}
	}

	/** 洗牌动画: 告诉每个玩家, 请求只管下一局 */
	public void notifyXiPai() {
		for (Player player : playerMapById.values()) {
			player.sendEvent("xi_pai", TObject.newInstance());
			player.xi_pai = false;
		}
	}
}
