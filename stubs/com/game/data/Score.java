// 替身: 游戏服务器框架的玩家分数
package com.game.data;

public class Score {
	public int total_score;
	public int round_score;

	public Score(Player owner) {
	}

	public void resetRound() {
		round_score = 0;
	}
}
