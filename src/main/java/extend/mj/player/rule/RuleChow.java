/*
 * Offers chow options: condition checks whether the played card, or each card drawn by an active
 * kong, completes a run with two cards from the player's hand, and adds one Tip per run to the tip
 * manager. action clears the active kong, makes the tip's card active and enters PRChowState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRChowState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

import java.util.List;

public class RuleChow implements IRuleBase {

	@SuppressWarnings("unchecked")
	@Override
	public boolean condition(EXPlayer player) {
		if (player.autoOutCard) {
			return false;
		}

		EXRoom room = player.getRoom();
		// 如果已经海底了,那么不再可以吃牌
		if (room.activeHaidi) {
			return false;
		}

		// Only the player whose lastSeat equals the room's active seat may chow.
		if (player.lastSeat != room.activeSeat) {
			return false;
		}

		boolean result = false;
		if (room.activeKong != null) {
			// 是否海底
			if (room.activeKong.haidi)
				return false;

			// 是否是杠牌自己
			if (room.activeKong.kongSeat == player.seat)
				return false;

			for (int card : room.activeKong.drawList) {
				// check is placed first so it runs for every drawn card; with result first, the ||
				// would skip it after a match and those tips would be lost.
				result = check(player, card) || result;
			}
		} else {
			int eventCard = room.activeCard;
			result = check(player, eventCard);
		}

		return result;
	}

	/**
	 * Tries the three runs that can hold eventCard; for card 15 they need 13 and 14, 14 and 16, or
	 * 16 and 17, and each run found adds its own tip whose opcard lists the two hand cards.
	 */
	private boolean check(EXPlayer player, int eventCard) {
		boolean result = false;
		List<Integer> cardInhand = player.cardInhand;

		if (Util.checkCard(eventCard - 1, cardInhand)
				&& Util.checkCard(eventCard - 2, cardInhand)) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(eventCard - 1);
			opcard.addInt(eventCard - 2);
			Tip tip = new Tip(eventCard, opcard, RuleWeight.CHOW, this,
					RuleWeight.TYPE_CHOW);
			tip.group_type = RuleWeight.GROUP_CHOW;
			player.tipMgr.addTip(tip);
			result = true;
		}

		if (Util.checkCard(eventCard + 1, cardInhand)
				&& Util.checkCard(eventCard - 1, cardInhand)) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(eventCard + 1);
			opcard.addInt(eventCard - 1);
			Tip tip = new Tip(eventCard, opcard, RuleWeight.CHOW, this,
					RuleWeight.TYPE_CHOW);
			tip.group_type = RuleWeight.GROUP_CHOW;
			player.tipMgr.addTip(tip);
			result = true;
		}

		if (Util.checkCard(eventCard + 1, cardInhand)
				&& Util.checkCard(eventCard + 2, cardInhand)) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(eventCard + 1);
			opcard.addInt(eventCard + 2);
			Tip tip = new Tip(eventCard, opcard, RuleWeight.CHOW, this,
					RuleWeight.TYPE_CHOW);
			tip.group_type = RuleWeight.GROUP_CHOW;
			player.tipMgr.addTip(tip);
			result = true;
		}
		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.getRoom().activeKong = null;
		player.getRoom().activeCard = tip.card;
		player.stateMachine.changeState(Global.getState(PRChowState.class));
	}
}
