// 替身: 游戏服务器框架的房间开局状态
package com.game.room.state;

import com.game.data.Room;
import com.game.state.StateBase;

public class RoomStartGameState extends StateBase<Room> {
	@Override
	public void enter(Room owner) {
		owner.startGame();
	}
}
