/*
 * Exercises kongs. An open kong flips wall cards that others can win on or claim, and an added
 * kong on a pong can be robbed. Helpers build the shared openings: the banker always draws the
 * first wall card and discards it or claims on it, and the tests then pick tips by group through
 * Table.choose.
 */
package extend.mj;

import static extend.mj.Table.cards;
import static extend.mj.Table.quiet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/**
 * 开杠翻牌, 补杠和抢杠胡
 */
public class KongTest {
	/** 三张 105, 杠了听 205 */
	static List<Integer> kong105() {
		// Without the three 105s, the ten remaining cards form three runs and a single 205, so
		// after a kong the hand waits on 205.
		return cards(105, 105, 105, 101, 102, 103, 201, 202, 203, 207, 208, 209, 205);
	}

	/** 第二家开杠 105, 翻牌墙第二张起的牌 */
	static Table openKong(String options, List<Integer> wall, List<Integer> hand3, List<Integer> hand4)
			throws Exception {
		Table t = new Table(options);
		t.start(wall, quiet(), kong105(), hand3, hand4);
		t.discard(1, 105);
		// The wall's first card is the banker's draw. The cards after it are flipped by the open
		// kong: two by default, or four with kai_gong 1.
		t.choose(2, 4);
		return t;
	}

	@Test
	public void openKongFlipsCardsToWinOrClaim() throws Exception {
		// 杠上花
		Table t = openKong("{\"queyimen\":true}", cards(105, 205, 109, 109, 109), quiet(), quiet());
		assertEquals(3, t.player(2).opCardList.get(0).type);
		assertEquals(2, t.last(4, "open_kong").getAsJsonObject("info").getAsJsonArray("cardList").size());
		t.choose(2, 5);
		assertTrue(t.player(2).winMap.containsKey(WinCardType.GANGSHANGHUA));
		assertEquals(2, t.last(1, "win").get("from_seat").getAsInt());

		// 杠上炮
		t = openKong("{\"queyimen\":true}", cards(105, 109, 201, 109, 109),
				cards(107, 108, 101, 102, 103, 201, 202, 203, 207, 208, 209, 205, 205), quiet());
		// The flipped 109 completes seat 3's 107-108 run, so seat 2 pays the seven-point big win.
		t.choose(3, 5);
		assertTrue(t.player(3).winMap.containsKey(WinCardType.GANGSHANGPAO));
		assertEquals(-7, t.player(2).score.round_score);

		// 碰翻出的牌, 这张牌离开杠的人的出牌
		t = openKong("{\"queyimen\":true}", cards(105, 201, 108, 109, 109), quiet(),
				cards(201, 202, 203, 205, 206, 207, 209, 209, 209, 101, 102, 108, 108));
		// Seat 4 pongs the flipped 108, which leaves only 201 in seat 2's discards and closes the
		// active kong.
		t.choose(4, 2);
		assertEquals(2, t.player(4).opCardList.get(0).type);
		assertEquals(cards(201), t.player(2).outcardList);
		assertNull(t.room.activeKong);
		assertEquals("EXPlayerDiscardState", t.state(4));
	}

	@Test
	public void allPassingOpenKongNextSeatDraws() throws Exception {
		Table t = openKong("{\"queyimen\":true,\"kai_gong\":1}", cards(105, 205, 109, 109, 109, 201, 109), quiet(),
				quiet());
		// Four flipped cards are 205 and three 109s. With both waiting seats passing, seat 3 draws
		// 201, the next wall card.
		assertEquals(4, t.last(1, "open_kong").getAsJsonObject("info").getAsJsonArray("cardList").size());
		t.choose(2, 0);
		t.choose(3, 0);
		assertNull(t.room.activeKong);
		assertEquals(201, t.last(3, "draw").get("card").getAsInt());
		assertEquals("EXPlayerWaitState", t.state(2));
	}

	@Test
	public void claimedFlippedCardLeavesKongPlayersDiscards() throws Exception {
		// 开杠翻四张, 第三家碰第一张
		Table t = new Table("{\"queyimen\":true,\"kai_gong\":1}");
		// Seat 1 draws its fourth 106 and opens a kong, flipping 209, 107, 104 and 109. Seat 3
		// pongs the 209, so only the other three stay in seat 1's discards.
		t.start(cards(106, 209, 107, 104, 109, 203, 105, 102),
				cards(106, 106, 106, 201, 202, 203, 204, 205, 206, 101, 102, 208, 208),
				cards(108, 109, 101, 105, 201, 203, 205, 207, 202, 204, 206, 208, 103),
				cards(209, 209, 101, 103, 105, 107, 108, 201, 202, 204, 205, 206, 207),
				cards(101, 102, 103, 104, 105, 108, 203, 205, 206, 207, 201, 202, 107));
		t.choose(1, 4);
		t.choose(3, 2);
		assertEquals(cards(107, 104, 109), t.player(1).outcardList);

		// 翻出的牌补杠到自己的碰
		t = new Table("{\"queyimen\":true}");
		// Seat 2 passes its starting tip and pongs 105. It then opens a kong on its four 107,
		// flipping 109 and 105, and opens again with the flipped 105 on its pong, flipping 103 and
		// 104. The 105 leaves its discards.
		t.start(cards(102, 109, 105, 103, 104, 201, 202),
				cards(105, 106, 106, 201, 201, 206, 207, 207, 209, 103, 104, 108, 108),
				cards(105, 105, 107, 107, 107, 107, 201, 202, 203, 204, 205, 206, 208),
				cards(202, 203, 204, 205, 205, 208, 209, 209, 101, 101, 109, 102, 103),
				cards(101, 102, 106, 108, 202, 203, 204, 205, 207, 208, 209, 109, 104));
		t.choose(2, 0);
		t.discard(1, 105);
		t.choose(2, 2);
		t.choose(2, 4);
		t.choose(2, 4);
		assertEquals(cards(109, 103, 104), t.player(2).outcardList);
	}

	/** 第二家碰过 105, 摸到 105 补杠, 第三家能胡 105 */
	static Table addedKong(int group) throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.start(cards(109, 105, 201, 109, 109), quiet(), cards(101, 102, 103, 201, 202, 203, 207, 208, 209, 205),
				WinTest.win105(), quiet());
		// The pong is added on the room thread. With the 10-card hand it stands for 13 tiles, and
		// seat 2 later draws the fourth 105.
		t.run(() -> t.player(2).opCardList.add(new OpCard(2, 105)));
		t.discard(1, 109);
		// Group 3 is a plain added kong and group 4 opens it. Either way, seat 3, waiting on 105,
		// gets the rob prompt.
		t.choose(2, group);
		assertEquals("EXPlayerKongWinState", t.state(3));
		assertEquals("EXPlayerWaitKongWinState", t.state(2));
		return t;
	}

	@Test
	public void addedKongCanBeRobbed() throws Exception {
		Table t = addedKong(3);
		// Robbing a plain added kong scores 1 and is not marked as robbed-kong.
		t.choose(3, 5);
		assertEquals(1, t.player(3).score.round_score);
		assertFalse(t.player(3).winMap.containsKey(WinCardType.QIANG_GANG_HU));

		// 没人抢, 补杠补摸一张
		t = addedKong(3);
		// Nobody robs, so the pong becomes a kong and seat 2 draws the next wall card, 201.
		t.choose(3, 0);
		assertEquals(3, t.player(2).opCardList.get(0).type);
		assertEquals(201, t.last(2, "draw").get("card").getAsInt());

		// 开杠的补杠被抢: 抢杠胡
		t = addedKong(4);
		// Only when the added kong is opened does the rob count as QIANG_GANG_HU.
		t.choose(3, 5);
		assertTrue(t.player(3).winMap.containsKey(WinCardType.QIANG_GANG_HU));
	}
}
