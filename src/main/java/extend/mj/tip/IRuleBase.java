/*
 * Contract for a rule: condition tests a player, action applies a chosen tip.
 */
package extend.mj.tip;

import extend.mj.EXPlayer;

/**
 * 规则: 条件满足时给玩家加提示, 选中提示时执行
 */
public interface IRuleBase {
	boolean condition(EXPlayer player);

	void action(EXPlayer player, Tip tip);
}
