/*
 * Offers concealed kongs: condition counts the hand with Util.getCardNumMap and adds a GROUP_KONG
 * Tip for each card held four or more times, skipping auto-play players and the last-card stage.
 * action enters PRSelfKongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRSelfKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

import java.util.Map;

public class RuleSelfKong implements IRuleBase {

	@SuppressWarnings("unchecked")
	@Override
	public boolean condition(EXPlayer player) {
		if (player.autoOutCard) {
			return false;
		}
		if (player.getRoom().activeHaidi) {
			return false;
		}
		Map<Integer, Integer> cardMap = Util.getCardNumMap(player.cardInhand);
		boolean result = false;
		for (Map.Entry<Integer, Integer> entry : cardMap.entrySet()) {
			int card = entry.getKey();
			int num = entry.getValue();

			// No ting check is made, unlike RuleSelfOpenKong; several cards with four copies give
			// several tips.
			if (num >= 4) {
				ITArray opcard = TArray.newInstance();
				opcard.addInt(card);
				Tip tip = new Tip(card, opcard, RuleWeight.SELF_KONG, this,
						RuleWeight.TYPE_SELF_KONG);
				tip.group_type = RuleWeight.GROUP_KONG;
				player.tipMgr.addTip(tip);
				result = true;
			}
		}

		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.stateMachine.changeState(Global.getState(PRSelfKongState.class));
	}
}
