// 替身: 游戏服务器框架的玩家等待状态
package com.game.player.state;

import com.game.data.Player;
import com.game.state.StateBase;

public class PlayerWaitState extends StateBase<Player> {
}
