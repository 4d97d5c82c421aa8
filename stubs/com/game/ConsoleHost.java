// 替身: 控制台宿主, 代替游戏服务器框架: 加载 extend.mj.EXMainServer, 让玩家入座,
// 把标准输入的每行客户端请求交给状态机, 打印发给每个玩家的消息
package com.game;

import com.game.data.Player;
import com.game.data.Room;
import com.game.room.state.RoomStartGameState;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;
import com.taurus.permanent.TPServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ConsoleHost {

	/** 加载扩展, 建房间, 玩家 1..N 入座 */
	public static Room open(String options) throws ReflectiveOperationException {
		MainServer server = (MainServer) Class.forName("extend.mj.EXMainServer").getDeclaredConstructor().newInstance();
		server.onStart();
		int max = TObject.newFromJsonData(options).getInt("maxPlayers");
		if (max == 0) {
			max = 4;
		}
		Map<String, String> map = new HashMap<>();
		map.put("options", options);
		map.put("maxPlayers", String.valueOf(max));
		Room room = server.newRoom("1", map);
		for (int i = 1; i <= max; i++) {
			Player player = server.newPlayer(i, room, "session" + i);
			player.seat = i;
			player.nextSeat = i % max + 1;
			player.lastSeat = (i + max - 2) % max + 1;
			room.playerMapBySeat.put(i, player);
			room.playerMapById.put(i, player);
		}
		return room;
	}

	/** 一行请求: start | <playerid> <cmd> [json], 在房间线程执行 */
	public static void request(Room room, String line) {
		String[] words = line.trim().split("\\s+", 3);
		if (words[0].isEmpty()) {
			return;
		}
		room.enqueueRunnable(() -> handle(room, words));
	}

	private static void handle(Room room, String[] words) {
		if (words[0].equals("start")) {
			room.stateMachine.changeState(Global.getState(RoomStartGameState.class));
			return;
		}
		Player player = room.playerMapById.get(Integer.parseInt(words[0]));
		String cmd = words[1];
		ITObject param = words.length > 2 ? TObject.newFromJsonData(words[2]) : TObject.newInstance();
		switch (cmd) {
		case "xi_pai":
			player.xi_pai = true;
			break;
		case "reload":
			ITArray list = TArray.newInstance();
			for (Player p : room.playerMapBySeat.values()) {
				list.addTObject(p.getReloadInfo());
			}
			param.putTArray("players", list);
			player.sendEvent("reload", param);
			player.stateMachine.curState.reload(player);
			break;
		case "entrust":
			player.entrust = true;
			// 再交给状态机
		default:
			player.stateMachine.execute(cmd, 0, param);
		}
	}

	/** 房间队列空了, 也没有待执行的定时任务 */
	public static void awaitIdle(Room room) throws InterruptedException {
		for (int quiet = 0; quiet < 3;) {
			Thread.sleep(20);
			quiet = TPServer.me().isIdle() && room.isIdle() && TPServer.me().isIdle() ? quiet + 1 : 0;
		}
	}

	public static void main(String[] args) throws Exception {
		Room room = open(args.length > 0 ? args[0] : "{}");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			request(room, line);
		}
		awaitIdle(room);
		System.exit(0);
	}
}
