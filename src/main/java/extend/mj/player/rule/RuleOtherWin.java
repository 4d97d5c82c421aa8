/*
 * Decides whether a player other than the active seat can win on the played card or on any card
 * drawn by an active kong. Paixing.checkWin fills a win-type map, which condition adjusts for room
 * options and special cases before attaching it to a GROUP_WIN Tip; action copies the map to the
 * player, sets the active card and enters PROtherWinState.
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
import extend.mj.player.rulestate.PROtherWinState;
import extend.mj.player.rulestate.PRPongOpenKongState;
import extend.mj.tip.IRuleBase;
import extend.mj.tip.Tip;
import extend.mj.uitl.Paixing;

import java.util.HashMap;

public class RuleOtherWin implements IRuleBase {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean condition(EXPlayer player) {
		EXRoom room = player.getRoom();

		boolean zimo = room.config.getBoolean("zimo");
		// A player marked louhu cannot win this way unless the zimo option is on.
		if (!zimo && player.louhu) {
			return false;
		}

		if (room.activeSeat == player.seat) {
			return false;
		}

		boolean no_jiang = room.config.getBoolean("no_jiang");

		// qiang_kong is true while the active player is in PRPongOpenKongState; it later adds
		// QIANG_GANG_HU and can switch off jiang.
		EXPlayer activePlayer = (EXPlayer) room.playerMapBySeat.get(room.activeSeat);
		// 抢杠胡
		boolean qiang_kong = activePlayer.stateMachine.curState instanceof PRPongOpenKongState;

		OpenKong ok = room.activeKong;

		boolean result = false;
		ITArray opcard = TArray.newInstance();

		HashMap<Integer, WinCardType> map = new HashMap<>();

		// One map collects the types from every drawn card that wins and opcard lists each such
		// card; GANGSHANGPAO replaces XIAOHU.
		if (ok != null) {
			for (int card : ok.drawList) {
				if (Paixing.checkWin(map, player.opCardList, player.cardInhand, card,
						!no_jiang, room.difen_score)) {
					Paixing.putWinCardType(map, WinCardType.GANGSHANGPAO, 1, WinCardType.WIN_TYPE_SCORE);
					map.remove(WinCardType.XIAOHU);
					result = true;
					opcard.addInt(card);
				}
			}
		} else {
			boolean jiang = true;
			// checkWin gets jiang=false only when no_jiang is set and either qiang_kong or
			// activeHaidi holds; otherwise it gets true.
			if (no_jiang && (qiang_kong || room.activeHaidi)) {
				jiang = false;
			}
			result = Paixing.checkWin(map, player.opCardList, player.cardInhand,
					room.activeCard, jiang, room.difen_score);
			opcard.addInt(room.activeCard);
		}
		if (result) {
			if (room.activeHaidi) {
				map.remove(WinCardType.XIAOHU);
				map.put(WinCardType.HAIDIPAO, new WinCardType(WinCardType.HAIDIPAO, 1, WinCardType.WIN_TYPE_SCORE));
			}
			
			boolean menqing = room.config.getBoolean("menqing");
			if(menqing) {
				boolean m_r = true;
				// An empty opCardList leaves m_r true, so no melds, or only self kongs, count as
				// menqing.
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
			
			if (qiang_kong) {
				map.remove(WinCardType.XIAOHU);
				map.put(WinCardType.QIANG_GANG_HU, new WinCardType(WinCardType.QIANG_GANG_HU, 1, WinCardType.WIN_TYPE_SCORE));
			}

			if (player.tianting) {
				map.remove(WinCardType.XIAOHU);
				map.put(WinCardType.TYPE_TIANTINGHU, new WinCardType(WinCardType.TYPE_TIANTINGHU, 1, WinCardType.WIN_TYPE_SCORE));
			}
			
			// Each special type above removes XIAOHU, so it survives only when none applied; with
			// zimo on, such a win is not offered and false is returned.
			if (zimo && map.containsKey(WinCardType.XIAOHU)) {
				return false;
			}

			// The tip's card is the first winning card in opcard.
			Tip tip = new Tip(opcard.getInt(0), opcard, RuleWeight.WIN,
					this, RuleWeight.TYPE_WIN);

			tip.group_type = RuleWeight.GROUP_WIN;
			tip.winMap = map;
			player.tipMgr.addTip(tip);
		}
		return result;
	}

	@Override
	public void action(EXPlayer player, Tip tip) {
		player.getRoom().activeCard = tip.card;
		player.winMap = tip.winMap;
		player.stateMachine.changeState(Global.getState(PROtherWinState.class));
	}
}
