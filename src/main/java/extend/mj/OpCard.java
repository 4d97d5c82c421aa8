package extend.mj;

import com.taurus.core.entity.ITArray;

/**
 * 吃碰杠的牌组
 */
public class OpCard {
	public int type;// 1吃 2碰 3杠 4暗杠
	public int card;
	public ITArray opCard;// 吃牌时手里的两张

	public OpCard(int type, int card) {
		this.type = type;
		this.card = card;
	}
}
