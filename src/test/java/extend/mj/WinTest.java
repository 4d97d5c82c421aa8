/*
 * Checks how wins are settled. Scores are read from the result message or from player fields, and
 * the bird seat is derived from the bird card. Each bird card counts seats from the winner: 1
 * falls on the winner, 2 on the next seat in the ring, and so on, wrapping around. The bird tests
 * call addNiao directly to check that counting, including how a bird landing off the loser list
 * scores.
 */
package extend.mj;

import static extend.mj.Table.cards;
import static extend.mj.Table.quiet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/**
 * 胡牌结算: 分数, 飘鸟, 扎鸟, 一炮多响, 下一局的庄
 */
public class WinTest {
	/** 胡 105 的小胡 */
	static List<Integer> win105() {
		// The 104-106 run waits on 105, and the pair is 205. win105b also waits on 105, with
		// 103-104 and a pair of 202.
		return cards(104, 106, 101, 102, 103, 201, 202, 203, 207, 208, 209, 205, 205);
	}

	/** 也胡 105 的小胡 */
	static List<Integer> win105b() {
		return cards(103, 104, 107, 108, 109, 201, 202, 203, 206, 207, 208, 202, 202);
	}

	static JsonObject roundScore(Table t, int seat) {
		// The players array is indexed by seat minus one. round_score is keyed by score item as a
		// string.
		return t.last(1, "result").getAsJsonArray("players").get(seat - 1).getAsJsonObject()
				.getAsJsonObject("round_score");
	}

	@Test
	public void smallWinOnDiscardPaysBaseScorePiaoAndBirds() throws Exception {
		Table t = new Table("{\"queyimen\":true,\"difen\":2,\"piao_niao\":2,\"piao_niao_opt\":1,\"niao\":2}");
		t.start(cards(105, 101, 204, 109, 109), quiet(), win105(), quiet(), quiet());
		t.discard(1, 105);
		t.choose(2, 5);
		// 小胡 2, 飘 2+2, 鸟 101 中赢家, 204 中放炮的
		JsonObject score = roundScore(t, 2);
		// With difen 2 the small win gives 2 under "1". Piao 2 for each side gives 4 under "2".
		// Bird 101 falls on the winner and 204 on the discarder (seat 2, 3, 4, 1), giving 4 under
		// "3". Seat 1 pays all 10, and the winner becomes banker.
		assertEquals(2, score.get("1").getAsInt());
		assertEquals(4, score.get("2").getAsInt());
		assertEquals(4, score.get("3").getAsInt());
		assertEquals(-10, roundScore(t, 1).get("round_score").getAsInt());
		assertEquals(0, roundScore(t, 3).get("round_score").getAsInt());
		assertEquals(2, t.room.bankerSeat);
		assertEquals(1, t.last(3, "win").get("from_seat").getAsInt());
		JsonObject result = t.last(4, "result");
		assertEquals(2, result.getAsJsonArray("niao").size());
		JsonObject log = result.getAsJsonArray("players").get(0).getAsJsonObject().getAsJsonObject("settle_log");
		assertEquals(1, log.get("xiao_dian_pao").getAsInt());
		assertTrue(t.playback().contains("\"Win\"") && t.playback().contains("\"Niao\""));
	}

	@Test
	public void bigWinOnDiscardPaysSeven() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.start(cards(105, 109, 109), quiet(), quiet(),
				cards(104, 106, 101, 102, 103, 107, 108, 109, 102, 103, 104, 108, 108), quiet());
		t.discard(1, 105);
		t.choose(3, 5);
		assertTrue(t.player(3).winMap.containsKey(WinCardType.QINGYISE));
		assertEquals(7, t.player(3).score.round_score);
		assertEquals(-7, t.player(1).score.round_score);
		assertEquals(3, t.room.bankerSeat);
	}

	@Test
	public void selfDrawnWinEveryOtherPays() throws Exception {
		Table t = new Table("{\"queyimen\":true,\"niao\":1}");
		// Seat 2 draws 105 itself. Bird 103 counts 2, 3, 4 and lands on seat 4, so seat 4 pays 1 +
		// 1 and the winner gets 4.
		t.start(cards(109, 105, 103, 109), quiet(), win105(), quiet(), quiet());
		t.discard(1, 109);
		t.choose(2, 5);
		// 每家 1, 鸟 103 中第四家
		assertEquals(4, t.player(2).score.round_score);
		assertEquals(-1, t.player(1).score.round_score);
		assertEquals(-1, t.player(3).score.round_score);
		assertEquals(-2, t.player(4).score.round_score);
		assertEquals(2, t.room.bankerSeat);
		assertEquals(2, t.last(1, "win").get("from_seat").getAsInt());
		assertEquals(1, t.events(1, "result").size());
	}

	@Test
	public void haidiSelfDrawnWinBirdIsHaidiCard() throws Exception {
		Table t = new Table("{\"queyimen\":true,\"niao\":1}");
		t.start(cards(109, 105), quiet(), win105(), quiet(), quiet());
		t.discard(1, 109);
		// Seat 2 accepts haidi and wins on it, the only type being 8.
		t.send("2 action {\"id\":1}");
		t.choose(2, 5);
		assertEquals("[8]", t.player(2).winMap.keySet().toString());
		// 海底牌 105 当鸟, 中赢家: 每家再付 7
		assertEquals(105, t.room.niao.get(0).card);
		assertEquals(42, t.player(2).score.round_score);
	}

	@Test
	public void severalWinnersOnOneDiscard() throws Exception {
		// 一人选胡, 另一人也胡, 放炮的坐庄, 只结束一次
		Table t = new Table("{\"queyimen\":true}");
		// Both seats wait on 105, so one discard has two winners. One chosen win settles both, the
		// discarder becomes banker, and only one result is sent.
		t.start(cards(105, 109, 109), quiet(), win105(), win105b(), quiet());
		t.discard(1, 105);
		assertEquals(2, t.room.tongpao);
		t.choose(2, 5);
		assertEquals(1, t.player(2).score.round_score);
		assertEquals(1, t.player(3).score.round_score);
		assertEquals(-2, t.player(1).score.round_score);
		assertEquals(1, t.room.bankerSeat);
		assertEquals(1, t.events(4, "result").size());

		// 通炮时过了, 或选了吃, 也还是胡
		for (String choice : new String[] { "3 action {\"id\":0}", "2 action {\"id\":1}" }) {
			// Seat 3 passing, or seat 2 choosing its chow tip, still gives two winners, and no
			// chow is made.
			t = new Table("{\"queyimen\":true}");
			t.start(cards(105, 109, 109), quiet(), win105(), win105b(), quiet());
			t.discard(1, 105);
			t.send(choice);
			assertEquals(2, t.room.winCount);
			assertTrue(t.player(2).opCardList.isEmpty());
			assertEquals(1, t.events(4, "result").size());
		}
	}

	@Test
	public void severalWinnersOnBankerTianTingDiscard() throws Exception {
		// 天听时庄家打第一张, 两家都胡
		Table t = new Table("{\"queyimen\":true,\"native_hu\":true}");
		// Seats 2 and 3 decline ting, and the banker then discards 205 and passes its own tip.
		// Both seats win, and seat 1 stays banker as the discarder.
		t.start(cards(205, 201, 202, 203), cards(101, 102, 103, 104, 105, 106, 107, 108, 109, 201, 202, 203, 208),
				cards(101, 102, 103, 104, 105, 106, 201, 202, 203, 207, 208, 209, 205),
				cards(107, 108, 109, 204, 204, 204, 206, 207, 208, 102, 103, 104, 205), quiet());
		t.send("2 action {\"id\":0}");
		t.send("3 action {\"id\":0}");
		t.discard(1, 205);
		t.send("1 action {\"id\":0}");
		t.choose(2, 5);
		assertEquals(2, t.room.winCount);
		assertEquals(-2, t.player(1).score.round_score);
		assertEquals(1, t.room.bankerSeat);
	}

	@Test
	public void birdCountsSeatsFromWinner() throws Exception {
		Table t = new Table("{\"maxPlayers\":3}");
		EXPlayer winner = t.player(2);
		List<EXPlayer> losers = t.room.others(winner);
		int[] seats = new int[10];
		for (int card = 1; card <= 9; card++) {
			// Cards 101 to 109 land on seats counted from winner 2 around three seats. Index 0 is
			// unused.
			seats[card] = t.room.addNiao(winner, 100 + card, losers, 1).playerid;
		}
		// 三人: 4 8 转回赢家
		assertEquals("[0, 2, 3, 1, 2, 2, 3, 1, 2, 2]", java.util.Arrays.toString(seats));
		// In this three-seat room, a bird on the winner scores 2.
		assertEquals(2, t.room.addNiao(winner, 201, losers, 1).score);

		t = new Table("{}");
		winner = t.player(4);
		losers = cards(1).stream().map(t::player).collect(java.util.stream.Collectors.toList());
		// From winner 4, the 4 counts 4, 1, 2, 3 and lands on seat 3. Seat 3 is not a listed
		// loser, so it scores 0, while 302 lands on seat 1 and scores the full 5.
		assertEquals(3, t.room.addNiao(winner, 304, losers, 5).playerid);
		assertEquals(0, t.room.addNiao(winner, 304, losers, 5).score);
		assertEquals(5, t.room.addNiao(winner, 302, losers, 5).score);
	}
}
