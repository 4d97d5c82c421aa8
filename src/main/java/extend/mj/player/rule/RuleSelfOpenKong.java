/*
 * Offers a concealed open kong when Paixing.tingKongCheck accepts the hand left after taking out
 * four copies. An auto-play player is checked only on the drawn card, others on every card held
 * four or more times. Each check removes the four copies, tests and adds them back; a passing card
 * gets a GROUP_OPENKONG Tip, and action clears drawCard and enters PRSelfOpenKongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRSelfOpenKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.Paixing;

import java.util.Map;

public class RuleSelfOpenKong implements IRuleBase {

	@SuppressWarnings("unchecked")
	@Override
	public boolean condition(EXPlayer player) {

		if (player.tianting) {
			return false;
		}

		if (player.getRoom().activeHaidi) {
			return false;
		}

		boolean no_jiang = player.getRoom().config.getBoolean("no_jiang");

		boolean result = false;
		// 自动出牌时只检查摸到的牌
		if (player.autoOutCard) {
			int card = player.drawCard;
			if (Util.checkCardAndRomve(card, player.cardInhand, 4)) {
				if (Paixing.tingKongCheck(player.opCardList, player.cardInhand,
						card, !no_jiang)) {
					ITArray opcard = TArray.newInstance();
					opcard.addInt(card);
					Tip tip = new Tip(card, opcard, RuleWeight.SELF_KONG,
							this, RuleWeight.TYPE_SELF_KONG);
					tip.group_type = RuleWeight.GROUP_OPENKONG;
					player.tipMgr.addTip(tip);
					result = true;
				}
				// The four copies are added back only inside this if, so nothing changes when the
				// draw is held fewer than four times.
				Util.addCard(player.cardInhand, card, 4);
			}
		} else {
			Map<Integer, Integer> cardMap = Util
					.getCardNumMap(player.cardInhand);
			// The loop walks the count map, not cardInhand, so removing and re-adding hand cards
			// inside it does not disturb the iteration.
			for (Map.Entry<Integer, Integer> entry : cardMap.entrySet()) {
				int card = entry.getKey();
				int num = entry.getValue();

				if (num >= 4) {
					Util.removeCard(player.cardInhand, card, 4);

					if (Paixing.tingKongCheck(player.opCardList,
							player.cardInhand, card, !no_jiang)) {
						ITArray opcard = TArray.newInstance();
						opcard.addInt(card);
						Tip tip = new Tip(card, opcard,
								RuleWeight.SELF_KONG, this,
								RuleWeight.TYPE_SELF_KONG);
						tip.group_type = RuleWeight.GROUP_OPENKONG;
						player.tipMgr.addTip(tip);
						result = true;
					}

					Util.addCard(player.cardInhand, card, 4);
				}
			}
		}

		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.drawCard = 0;
		player.stateMachine.changeState(Global
				.getState(PRSelfOpenKongState.class));
	}
}
