/*
 * Drives a console-hosted room through Table with fixed walls and hands. Each test sends requests
 * and then checks three things: the per-player messages captured from standard output, the current
 * player state names, and the player fields read back from the room. Every request waits until the
 * room and its timers are idle, so the assertions see the full effect of each choice.
 */
package extend.mj;

import static extend.mj.Table.cards;
import static extend.mj.Table.quiet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 开打前: 飘鸟, 洗牌动画, 起手胡, 中途胡, 天听
 */
public class BeforePlayTest {

	@Test
	public void eachPlayerChoosesPiaoBeforeDeal() throws Exception {
		// With piao_niao 1 every seat is asked; the wall and quiet hands give nothing else to
		// offer.
		Table t = new Table("{\"queyimen\":true,\"piao_niao\":1}");
		t.start(cards(109, 109, 109), quiet(), quiet(), quiet(), quiet());
		assertEquals("EXPlayerPiaoNiaoTipState", t.state(3));
		assertEquals(1, t.events(3, "piao_niao_tip").size());
		for (int id = 1; id <= 3; id++) {
			// Checked before each of the first three answers, so no deal reaches seat 1 while any
			// seat is still choosing.
			assertNull(t.last(1, "deal"));
			// Seat id answers with tip id equal to its own number, so seat 3 picks 3, which is
			// read back as piaoNiao 3 below.
			t.send(id + " action {\"id\":" + id + "}");
		}
		t.send("4 action {\"id\":0}");
		// Each seat's choice is sent to everyone, so seat 2 receives four piao_niao messages.
		assertEquals(4, t.events(2, "piao_niao").size());
		assertEquals(3, t.player(3).piaoNiao);
		assertEquals(13, t.last(4, "deal").getAsJsonArray("card_list").size());

		// piao_niao 2: 按 piao_niao_opt 定, 不问
		t = new Table("{\"queyimen\":true,\"piao_niao\":2,\"piao_niao_opt\":2}");
		// With piao_niao 2 and piao_niao_opt 2, no prompt is sent, every player gets piaoNiao 3,
		// and play goes straight to the banker's discard.
		t.start(cards(109, 109, 109), quiet(), quiet(), quiet(), quiet());
		assertNull(t.last(1, "piao_niao_tip"));
		assertEquals(3, t.player(4).piaoNiao);
		assertEquals("EXPlayerDiscardState", t.state(1));
	}

	@Test
	public void shuffleRequestDelaysDeal() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.send("2 xi_pai");
		long begin = System.currentTimeMillis();
		t.start(cards(109, 109, 109), quiet(), quiet(), quiet(), quiet());
		// The deal waits at least four seconds when a shuffle was requested, so this test takes
		// real time.
		assertTrue(System.currentTimeMillis() - begin >= 4000);
		assertEquals(1, t.events(4, "xi_pai").size());
		assertEquals(13, t.last(4, "deal").getAsJsonArray("card_list").size());
		assertFalse(t.player(2).xi_pai);
	}

	@Test
	public void startingHandWinsSettleWithDiceBirds() throws Exception {
		// Seat 2 holds triplets of 101 and 205, seat 3 holds four 105, and seat 4 has no 2, 5 or
		// 8. The one-card wall is drawn by the banker at once, so the next step would be haidi.
		Table t = new Table("{\"queyimen\":true}");
		// 六六顺, 大四喜, 板板胡(不要); 牌墙一张: 开打就是海底
		t.start(cards(109), quiet(), cards(101, 101, 101, 205, 205, 205, 102, 103, 104, 201, 202, 203, 208),
				cards(105, 105, 105, 105, 101, 102, 103, 201, 202, 203, 207, 208, 209),
				cards(101, 103, 104, 106, 107, 109, 201, 203, 204, 206, 207, 209, 101));
		assertTrue(t.last(2, "qs_tip").toString().contains("\"type\":21"));
		t.choose(2, 6);
		t.choose(3, 6);
		// Seat 4 has not answered yet, so the haidi prompt must not have been sent.
		assertNull(t.last(1, "haidi_tip"));
		t.send("4 action {\"id\":0}");

		// The settled starting win records score 3 and two birds, and 205 goes into llsCardRecord,
		// which the mid-game check later consults.
		QSLog log = t.player(2).qsList.get(0);
		assertEquals(3, log.score);
		assertEquals(2, log.niaoList.size());
		assertTrue(t.player(2).llsCardRecord.contains(205));
		// Seat 2 wins 2 from seat 4 under QS_WIN. Seat 4 declined its own tip, so it has no log,
		// and the round scores cancel to zero.
		assertEquals(2, (int) ((EXScore) t.player(2).score).roundMap.get(EXScore.QS_WIN));
		assertEquals(-2, (int) ((EXScore) t.player(4).score).roundMap.get(EXScore.QS_WIN));
		assertTrue(t.player(4).qsList.isEmpty());
		int sum = 0;
		for (int id = 1; id <= 4; id++) {
			sum += t.player(id).score.round_score;
		}
		assertEquals(0, sum);

		// 都选完才开打
		for (int id : new int[] { 1, 2, 3, 4 }) {
			// Every seat now declines haidi, which ends the round. The result's players array is
			// indexed by seat minus one, so index 2 is seat 3, whose one starting win is listed.
			t.send(id + " action {\"id\":0}");
		}
		assertEquals(1, t.last(1, "result").getAsJsonArray("players").get(2).getAsJsonObject()
				.getAsJsonArray("qs_list").size());
	}

	@Test
	public void midGameFourOfAKindSettlesThenDiscardsWithoutDrawing() throws Exception {
		Table t = new Table("{\"queyimen\":true,\"zhongtusixi\":true}");
		// Seat 1 draws 109 and discards it, and seat 2 then draws 105 to complete four of a kind
		// mid-game.
		t.start(cards(109, 105, 109, 109), quiet(), KongTest.kong105(), quiet(), quiet());
		t.discard(1, 109);
		assertTrue(t.last(2, "qs_tip").toString().contains("\"type\":22"));
		// Group 8 takes the mid-game win, and group 0 then passes whatever tip remains.
		t.choose(2, 8);
		assertEquals(3, t.player(2).qsList.get(0).score);
		t.choose(2, 0);
		assertEquals("EXPlayerDiscardState", t.state(2));
		// Draw messages about other seats carry no card field, so filtering on it counts only seat
		// 2's own draw. The count is one, so no replacement card was drawn after the mid-game win.
		assertEquals(1, t.events(2, "draw").stream().filter(e -> e.has("card")).count());
		assertEquals(14, t.player(2).cardInhand.size());
	}

	@Test
	public void tianTingAutoPlaysAndMarksWin() throws Exception {
		Table t = new Table("{\"queyimen\":true,\"native_hu\":true}");
		// Seat 2 is ready on 205 from the deal, so with native_hu it is offered ting before the
		// banker draws.
		t.start(cards(109, 109, 109, 109, 109), quiet(),
				cards(101, 102, 103, 201, 202, 203, 207, 208, 209, 104, 105, 106, 205), quiet(), quiet());
		assertEquals(1, t.events(2, "ting_tip").size());
		assertNull(t.last(1, "draw"));
		t.send("2 action {\"id\":1}");
		assertEquals(1, t.events(4, "ting").size());
		// After accepting ting, seat 2 discards the 109 it draws without being asked, and it wins
		// on seat 3's 205 as tian-ting only.
		t.discard(1, 109);
		// 天听的人自己打出摸到的牌
		assertEquals(cards(109), t.player(2).outcardList);
		t.discard(3, 205);
		t.choose(2, 5);
		assertTrue(t.player(2).winMap.containsKey(WinCardType.TYPE_TIANTINGHU));
		assertFalse(t.player(2).winMap.containsKey(WinCardType.XIAOHU));
	}
}
