/*
 * Calls the hand-shape checks of Paixing and WinCard directly, without a room. It covers win types
 * on a claimed or drawn card, ready checks, starting-hand wins under option flags, and mid-game
 * wins with their record of already-counted tiles. Results land in TreeMaps keyed by type id, so
 * key sets print in ascending order and can be compared as strings.
 */
package extend.mj;

import static extend.mj.Table.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taurus.core.entity.TObject;

import extend.mj.uitl.Paixing;
import extend.mj.uitl.WinCard;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 胡牌, 听牌, 起手胡, 中途胡的牌型检查
 */
public class PaixingTest {

	static Map<Integer, WinCardType> win(List<OpCard> opCards, List<Integer> hand, int card) {
		Map<Integer, WinCardType> map = new TreeMap<>();
		// The last argument is passed through unchanged. Every win here uses 2, and the failing
		// call below uses 1.
		assertTrue(Paixing.checkWin(map, opCards, hand, card, 2));
		return map;
	}

	static List<OpCard> pongs(int... cards) {
		List<OpCard> list = new ArrayList<>();
		for (int card : cards) {
			// Each type-2 OpCard stands for a melded pong, so the hand passed with it is shorter
			// by three tiles per pong.
			list.add(new OpCard(2, card));
		}
		return list;
	}

	@Test
	public void checkWinTypes() {
		List<OpCard> none = new ArrayList<>();
		Map<Integer, WinCardType> map = win(none, WinTest.win105(), 105);
		assertEquals("[11]", map.keySet().toString());
		// The plain small win is type 11 alone, and its score is 2.
		assertEquals(2, map.get(WinCardType.XIAOHU).score);
		// Seven pairs gives type 1, four triplets with a pair gives 4, and a hand made only of 2,
		// 5 and 8 gives 2.
		assertEquals("[1]", win(none, cards(101, 101, 102, 102, 103, 103, 201, 201, 202, 202, 203, 203, 205), 205)
				.keySet().toString());
		assertEquals("[4]", win(none, cards(202, 202, 202, 205, 205, 205, 107, 107, 107, 208, 208, 103, 103), 103)
				.keySet().toString());
		assertEquals("[2]", win(pongs(102, 105, 108), cards(202, 205, 208, 202), 208).keySet().toString());
		// Four pongs with a single tile paired by the claimed one give both 4 and 7.
		assertEquals("[4, 7]", win(pongs(102, 205, 107, 201), cards(103), 103).keySet().toString());
		// A one-suit hand gives type 3.
		assertEquals("[3]", win(none, cards(104, 106, 101, 102, 103, 107, 108, 109, 102, 103, 104, 108, 108), 105)
				.keySet().toString());
		assertFalse(Paixing.checkWin(new TreeMap<>(), none, Table.quiet(), 103, 1));
		// 将牌要 2 5 8, 点炮时 jiang 为 false 可不要
		assertFalse(new WinCard(cards(101, 102, 103, 104), 104).tryWin());
		WinCard noJiang = new WinCard(cards(101, 102, 103, 104), 104);
		noJiang.jiang = false;
		assertTrue(noJiang.tryWin());
		// The overload with false accepts a hand whose pair is 104.
		assertTrue(Paixing.checkWin(new TreeMap<>(), none,
				cards(101, 102, 103, 201, 202, 203, 204, 205, 206, 107, 108, 109, 104), 104, false, 1));
	}

	@Test
	public void readyChecks() {
		List<OpCard> none = new ArrayList<>();
		assertTrue(Paixing.tingCheck(none, WinTest.win105()));
		assertFalse(Paixing.tingCheck(none, Table.quiet()));
		// The ten tiles left after melding a kong of 105 wait on 205, while the other hand is not
		// ready.
		assertTrue(Paixing.tingKongCheck(none, cards(101, 102, 103, 201, 202, 203, 207, 208, 209, 205), 105, true));
		assertFalse(Paixing.tingKongCheck(none, cards(201, 202, 203, 205, 206, 207, 101, 102, 208, 209), 105, true));
	}

	static Set<Integer> qs(String options, Integer... hand) {
		Map<Integer, WinCardType> map = new TreeMap<>();
		// Options are parsed from JSON, so each flag can be switched on per call.
		Paixing.qs_check(map, cards(hand), TObject.newFromJsonData(options), 1);
		return map.keySet();
	}

	@Test
	public void startingHandWins() {
		Map<Integer, WinCardType> map = new TreeMap<>();
		Paixing.qs_check(map, cards(101, 101, 101, 102, 102, 102, 103, 103, 103, 201, 202, 203, 205),
				TObject.newFromJsonData("{\"queyimen\":true}"), 1);
		// Three triplets still give one liuliushun (value 1), and its record holds six tiles,
		// which is two triplets.
		assertEquals("[21]", map.keySet().toString());
		assertEquals(1, map.get(21).value);
		assertEquals(6, map.get(21).opcard.size());
		assertEquals("[22]", qs("{\"queyimen\":true}", 105, 105, 105, 105, 101, 102, 103, 201, 202, 203, 207, 208, 209)
				.toString());
		// With queyimen off, this hand gives both 23 and 24.
		assertEquals("[23, 24]", qs("{}", 101, 103, 104, 106, 107, 109, 201, 203, 204, 206, 207, 209, 101).toString());
		// Each option flag enables its own type: yizhihua 27, santong 26, two_pair 30 and
		// jiejiegao 25.
		assertEquals("[27]", qs("{\"queyimen\":true,\"yizhihua\":true}", 105, 201, 202, 203, 204, 206, 207, 208, 209,
				201, 203, 204, 206).toString());
		assertEquals("[26]", qs("{\"santong\":true}", 103, 103, 203, 203, 303, 303, 101, 205, 207, 209, 301, 305, 308)
				.toString());
		assertEquals("[30]", qs("{\"two_pair\":true}", 202, 202, 302, 302, 101, 105, 107, 201, 204, 207, 301, 304, 309)
				.toString());
		assertEquals("[25]", qs("{\"jiejiegao\":true}", 101, 101, 102, 102, 103, 103, 201, 205, 207, 301, 304, 306, 309)
				.toString());
		// Runs and a single tile match no starting type.
		assertEquals("[]", qs("{}", 101, 102, 103, 201, 202, 203, 301, 302, 303, 104, 105, 106, 208).toString());
	}

	@Test
	public void midGameWins() {
		Map<Integer, WinCardType> map = new TreeMap<>();
		Set<Integer> record = new HashSet<>();
		// The drawn 105 joins the three in hand to make four of a kind, recorded as four tiles.
		Paixing.zt_check(map, KongTest.kong105(), TObject.newFromJsonData("{\"zhongtusixi\":true}"), 105, record, 1);
		assertEquals("[22]", map.keySet().toString());
		assertEquals(4, map.get(22).opcard.size());

		List<Integer> hand = cards(105, 105, 201, 201, 201, 101, 102, 103, 207, 208, 209, 202, 203);
		map.clear();
		// The drawn 105 completes a second triplet beside the 201s, so liuliushun is found
		// mid-game.
		Paixing.zt_check(map, hand, TObject.newFromJsonData("{\"zhongtuliuliushun\":true}"), 105, record, 1);
		assertEquals("[21]", map.keySet().toString());
		// 起手已算过的六六顺不再算
		record.add(201);
		map.clear();
		Paixing.zt_check(map, hand, TObject.newFromJsonData("{\"zhongtuliuliushun\":true}"), 105, record, 1);
		assertTrue(map.isEmpty());
	}
}
