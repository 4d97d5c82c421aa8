/*
 * Holds one bird result: the flipped card (or, for an opening win, the dice number), the player it
 * landed on and the points it brought, packed into a TObject for sending.
 */
package extend.mj;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

/**
 * 一只鸟: 翻出的牌(起手胡时是骰子点数), 落在哪个玩家, 带来的分
 */
public class CardNiao {
	public int card;
	public int playerid;
	public int score;

	public CardNiao(int card, int playerid, int score) {
		this.card = card;
		this.playerid = playerid;
		this.score = score;
	}

	public ITObject toMP() {
		ITObject obj = TObject.newInstance();
		obj.putInt("card", card);
		obj.putInt("playerid", playerid);
		obj.putInt("score", score);
		return obj;
	}
}
