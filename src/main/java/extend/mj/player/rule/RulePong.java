/*
 * Offers a pong: when the player holds two or more copies of the played card, or of any card drawn
 * by an active kong, condition adds a GROUP_PONG Tip. action clears the active kong, sets the
 * active card and enters PRPongState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRPongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;

public class RulePong implements IRuleBase {

	@SuppressWarnings("unchecked")
	@Override
	public boolean condition(EXPlayer player) {

		if (player.autoOutCard) {
			return false;
		}

		EXRoom room = player.getRoom();
		// 如果已经海底了,那么不再可以碰牌
		if (room.activeHaidi) {
			return false;
		}

		boolean result = false;
		// The kong's own seat cannot pong its drawn cards, and nothing is offered once the kong is
		// flagged haidi.
		if (room.activeKong != null) {
			// 是否海底
			if (room.activeKong.haidi)
				return false;

			// 是否是杠牌自己
			if (room.activeKong.kongSeat == player.seat)
				return false;

			for (int card : room.activeKong.drawList) {
				// check is evaluated first so each drawn card gets its own tip.
				result = check(player, card) || result;
			}
		} else {
			int eventCard = room.activeCard;
			result = check(player, eventCard);
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	private boolean check(EXPlayer player, int eventCard) {
		if (Util.cardNum(eventCard, player.cardInhand) >= 2) {
			ITArray opcard = TArray.newInstance();
			opcard.addInt(eventCard);
			Tip tip = new Tip(eventCard, opcard, RuleWeight.PONG, this,
					RuleWeight.TYPE_PONG);
			tip.group_type = RuleWeight.GROUP_PONG;
			player.tipMgr.addTip(tip);
			return true;
		}
		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.getRoom().activeKong = null;
		player.getRoom().activeCard = tip.card;
		player.stateMachine.changeState(Global.getState(PRPongState.class));
	}
}
