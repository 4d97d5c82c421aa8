/*
 * Offers to turn a pong into an open kong when Paixing.tingKongCheck accepts the hand that would
 * remain. Candidates are the cards drawn by this player's own active kong, only the draw for an
 * auto-play player, or every card in hand otherwise. action sets the active card and enters
 * PRPongOpenKongState, the state RuleOtherWin checks for QIANG_GANG_HU.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.game.Util;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.RuleWeight;
import extend.mj.player.rulestate.PRPongOpenKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.Paixing;

import java.util.ArrayList;
import java.util.List;

public class RulePongOpenKong implements IRuleBase {

	@SuppressWarnings("unchecked")
	@Override
	public boolean condition(EXPlayer player) {
		EXRoom room = player.getRoom();
		// 如果已经海底了,那么不再可以杠牌
		if (room.activeHaidi) {
			return false;
		}
		if (player.tianting) {
			return false;
		}
		boolean result = false;
		if (room.activeKong != null) {
			// 是不是杠牌的人
			if (room.activeKong.kongSeat != player.seat) {
				return false;
			}
			// 是否海底
			if (room.activeKong.haidi)
				return false;

			for (int card : room.activeKong.drawList) {
				result = check(player, card, false) || result;
			}
		} else {
			// check removes and re-adds cards in player.cardInhand, so the loop walks a copy;
			// iterating the live list while it changes would throw
			// ConcurrentModificationException.
			List<Integer> cardList = new ArrayList<>();
			cardList.addAll(player.cardInhand);
			if (player.autoOutCard) {
				int card = player.drawCard;
				result = check(player, card, true);
			}else {
				for (int card : cardList) {
					result = check(player, card, true) || result;
				}
			}
		}

		return result;
	}

	/**
	 * 检查是否可以补杠
	 * 
	 * @param player
	 * @param card
	 * @param remove
	 * @return
	 */
	private boolean check(EXPlayer player, int card, boolean remove) {
		
		// Returns on the first pong meld matching card; with remove set, one copy leaves the hand
		// before tingKongCheck and the finally block puts it back even if the check throws.
		boolean no_jiang = player.getRoom().config.getBoolean("no_jiang");

		for (OpCard opc : player.opCardList) {
			if (opc.type == RuleWeight.TYPE_PONG && card == opc.card) {
				if (remove) {
					Util.removeCard(player.cardInhand, card, 1);
				}
				
				try {
					if (Paixing.tingKongCheck(player.opCardList, player.cardInhand, card, !no_jiang)) {
						ITArray opcard = TArray.newInstance();
						opcard.addInt(card);
						Tip tip = new Tip(card, opcard, RuleWeight.SELF_KONG, this,
								RuleWeight.TYPE_PONG_KONG);
						tip.group_type = RuleWeight.GROUP_OPENKONG;
						player.tipMgr.addTip(tip);
						return true;
					}
				} finally {
					if (remove) {
						Util.addCard(player.cardInhand, card, 1);
					}
				}
			}
		}

		return false;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.getRoom().activeCard = tip.card;
		player.stateMachine.changeState(Global
				.getState(PRPongOpenKongState.class));
	}
}
