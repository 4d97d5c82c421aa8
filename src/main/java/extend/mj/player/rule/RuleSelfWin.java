/*
 * Decides whether the active player wins on their own card: each card drawn by an active kong, or
 * else the drawn card. Paixing.checkWin fills a win-type map, adjusted for the last-card stage,
 * tianting, native_hu and menqing before it is attached to a self GROUP_WIN Tip. action records
 * the tip's card as winCard and drawCard, copies the map and enters PRSelfWinState.
 */
package extend.mj.player.rule;

import com.game.Global;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.EXPlayer;
import extend.mj.EXRoom;
import extend.mj.OpCard;
import extend.mj.OpenKong;
import extend.mj.RuleWeight;
import extend.mj.WinCardType;
import extend.mj.player.rulestate.PRSelfWinState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.Paixing;

import java.util.HashMap;

public class RuleSelfWin implements IRuleBase {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean condition(EXPlayer player) {
		
		EXRoom room = player.getRoom();
		if(room.activeSeat != player.seat) {
			return false;
		}
		
		boolean no_jiang = room.config.getBoolean("no_jiang");
		
		OpenKong ok = room.activeKong;

		boolean result = false;
		ITArray opcard = TArray.newInstance();
		
		HashMap<Integer, WinCardType> map = new HashMap<>();
		if (ok != null) {
			// Winning drawn cards share one map and are all added to opcard; GANGSHANGHUA replaces
			// XIAOHU.
			for (int card : ok.drawList) {
				if (Paixing.checkWin(map, player.opCardList, player.cardInhand, card,
						!no_jiang, room.difen_score)) {
					Paixing.putWinCardType(map, WinCardType.GANGSHANGHUA, 1, WinCardType.WIN_TYPE_SCORE);
					map.remove(WinCardType.XIAOHU);
					result = true;
					opcard.addInt(card);
				}
			}
		} else {
			
			// The cast makes remove drop the value, not an index: with drawCard 15, remove(15) on
			// an int would delete the sixteenth element. The draw is taken out so checkWin sees it
			// only as the winning card, then added back at the end of the list.
			player.cardInhand.remove((Integer)player.drawCard);
			boolean jiang = true;
			if(no_jiang && room.activeHaidi) {
				jiang = false;
			}
			
			result = Paixing.checkWin(map, player.opCardList, player.cardInhand, player.drawCard, jiang, room.difen_score);
			
			player.cardInhand.add(player.drawCard);
			opcard.addInt(player.drawCard);
		}
		
		if (result) {
			
			if (room.activeHaidi) {
				map.remove(WinCardType.XIAOHU);
				map.put(WinCardType.HAIDI, new WinCardType(WinCardType.HAIDI, 1, WinCardType.WIN_TYPE_SCORE));
			}
			
			if (player.tianting) {
				map.remove(WinCardType.XIAOHU);
				map.put(WinCardType.TYPE_TIANTINGHU, new WinCardType(WinCardType.TYPE_TIANTINGHU, 1, WinCardType.WIN_TYPE_SCORE));
			}
			
			boolean tianhu = room.config.getBoolean("native_hu");
			// TYPE_TIANHU applies only with native_hu on, to the banker, while its outCardCount is
			// still zero.
			if(tianhu && room.bankerSeat == player.seat && player.outCardCount == 0) {
				map.remove(WinCardType.XIAOHU);
				map.put(WinCardType.TYPE_TIANHU, new WinCardType(WinCardType.TYPE_TIANHU, 1, WinCardType.WIN_TYPE_SCORE));
			}
			
			boolean menqing = room.config.getBoolean("menqing");
			if(menqing) {
				boolean m_r = true;
				// As in RuleOtherWin, no melds or only self kongs count as menqing.
				for(OpCard oc : player.opCardList) {
					if(oc.type != RuleWeight.TYPE_SELF_KONG) {
						m_r = false;
						break;
					}
				}
				
				if(m_r) {
					map.remove(WinCardType.XIAOHU);
					map.put(WinCardType.TYPE_MENQING, new WinCardType(WinCardType.TYPE_MENQING, 1, WinCardType.WIN_TYPE_SCORE));
				}
			}
			
			Tip tip = new Tip(opcard.getInt(0), opcard,
					RuleWeight.SELF_WIN, this, RuleWeight.TYPE_WIN);
			tip.group_type = RuleWeight.GROUP_WIN;
			tip.winMap = map;
			tip.self = true;
			player.tipMgr.addTip(tip);
		}
		
		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.winCard = tip.card;
		player.drawCard = tip.card;
		player.winMap = tip.winMap;
		player.stateMachine.changeState(Global.getState(PRSelfWinState.class));

	}
}
