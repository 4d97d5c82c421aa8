// 替身: 游戏服务器框架的扩展入口, 框架加载扩展后调用 onStart 和各工厂方法
package com.game;

import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerPauseState;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;

import java.util.Map;

public abstract class MainServer {

	public void onStart() {
		Global.gameCtr = newController();
		// 框架自己的默认状态, 扩展随后替换
		Global.registerState(PlayerWaitState.class, new PlayerWaitState());
		Global.registerState(PlayerPauseState.class, new PlayerPauseState());
		Global.registerState(RoomStartGameState.class, new RoomStartGameState());
	}

	public abstract Room newRoom(String roomid, Map<String, String> redis_room_map);

	public abstract Player newPlayer(int playerid, Room room, String session_id);

	protected abstract GameController newController();
}
