// 替身: 游戏服务器框架的回放记录, 一局结束时交给宿主
package com.game.data;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

public class BasePlayBack {
	public ITObject info;
	public ITArray cmdList;

	public BasePlayBack(Room room) {
		info = TObject.newInstance();
		ITArray players = TArray.newInstance();
		for (Player player : room.playerMapBySeat.values()) {
			players.addTObject(getPlayerInfo(player));
		}
		info.putTArray("players", players);
		cmdList = TArray.newInstance();
	}

	protected ITObject getPlayerInfo(Player player) {
		ITObject obj = TObject.newInstance();
		obj.putInt("playerid", player.playerid);
		obj.putInt("seat", player.seat);
		return obj;
	}

	public void addCommand(String cmd, int seat, ITObject data) {
		ITObject obj = TObject.newInstance();
		obj.putString("cmd", cmd);
		obj.putInt("seat", seat);
		obj.putTObject("data", data);
		cmdList.addTObject(obj);
	}

	public ITObject toTObject() {
		ITObject obj = TObject.newInstance();
		obj.putTObject("info", info);
		obj.putTArray("cmdList", cmdList);
		return obj;
	}
}
