/*
 * Offers to turn an existing pong into a kong: for each hand card matching the card of a TYPE_PONG
 * meld, condition adds a GROUP_KONG Tip. action only switches to PRPongKongState, leaving the
 * room's active card and kong as they are.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRPongKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

public class RulePongKong implements IRuleBase {

	@SuppressWarnings("unchecked")
	@Override
	public boolean condition(EXPlayer player) {
		if (player.autoOutCard) {
			return false;
		}

		EXRoom room = player.getRoom();
		// 如果已经海底了,那么不再可以杠牌
		if (room.activeHaidi) {
			return false;
		}

		boolean result = false;
		// A matching card held more than once is checked once per copy, each adding a tip.
		for (int card : player.cardInhand) {
			result = check(player, card) || result;
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private boolean check(EXPlayer player, int card) {

		for (OpCard opc : player.opCardList) {
			if (opc.type == RuleWeight.TYPE_PONG && card == opc.card) {
				ITArray opcard = TArray.newInstance();
				opcard.addInt(card);
				Tip tip = new Tip(card, opcard, RuleWeight.SELF_KONG, this,
						RuleWeight.TYPE_PONG_KONG);
				tip.group_type = RuleWeight.GROUP_KONG;
				player.tipMgr.addTip(tip);
				return true;
			}
		}

		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.stateMachine.changeState(Global
				.getState(PRPongKongState.class));
	}
}
