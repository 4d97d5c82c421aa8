/*
 * Offers a win tip when Paixing.zt_check finds winning patterns in the player's hand. The check
 * fills a fresh map of win types, and a non-empty map becomes a Tip that carries the map and is
 * added to the player's tip manager. action does nothing here.
 */
package extend.mj.player.rule;

import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.WinCardType;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.Paixing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuleZTWin implements IRuleBase {

	@Override
	public boolean condition(EXPlayer player) {
		// Players with tianting set never get a tip from this rule.
		if (player.tianting) return false;
		List<Integer> cardList = player.cardInhand;
		Map<Integer, WinCardType> map = new HashMap<Integer, WinCardType>();
		Paixing.zt_check(map, cardList, player.room.config, player.drawCard, player.llsCardRecord, player.getRoom().difen_score);
		// Success depends only on whether zt_check put any entries into the map.
		boolean result = map.size() > 0;
		if (result)
		{
			Tip tip = new Tip(0, new TArray(), 0, this, RuleWeight.TYPE_ZTWIN);
			tip.group_type = RuleWeight.GROUP_ZTWIN;
			// The patterns that were found travel with the tip.
			tip.winMap = map;
			player.tipMgr.addTip(tip);
		}
		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
	}

}
