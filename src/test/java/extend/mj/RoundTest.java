/*
 * Plays whole rounds through Table, covering seat setup, dealing, drawing, discarding, claim
 * priority, haidi, reload, entrust and reserved cards. Most tests fix the wall and hands with
 * Table.start. The dealing test instead sends a bare start, so it runs with the room's own deck
 * and banker.
 */
package extend.mj;

import static extend.mj.Table.cards;
import static extend.mj.Table.quiet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.game.room.state.RoomStartGameState;
import com.google.gson.JsonObject;

import extend.mj.player.state.EXPlayerKongWinState;
import extend.mj.player.state.EXPlayerWaitState;
import extend.mj.room.state.EXRoomStartGameState;

import org.junit.Test;

import java.util.List;

/**
 * 一局: 发牌, 摸打, 吃碰杠, 流局, 海底, 重连, 托管, 回放
 */
public class RoundTest {
	static List<Integer> chow105() {
		// Holds 104 and 106, so it can chow 105. The pong hand holds a pair of 105.
		return cards(104, 106, 201, 202, 203, 205, 206, 207, 209, 209, 209, 101, 208);
	}

	static List<Integer> pong105() {
		return cards(105, 105, 201, 202, 203, 205, 206, 207, 209, 209, 209, 101, 208);
	}

	@Test
	public void loadsRoomWithEveryState() throws Exception {
		Table t = new Table("{}");
		// Building a Table loads the extension: its controller and state overrides are registered
		// globally, and the kong-win rule maps to the rob-kong state.
		assertTrue(EXMainServer.gameCtr == Global.gameCtr && Global.gameCtr instanceof EXGameController);
		assertTrue(Global.getState(PlayerWaitState.class) instanceof EXPlayerWaitState);
		assertTrue(Global.getState(RoomStartGameState.class) instanceof EXRoomStartGameState);
		assertTrue(EXMainServer.playerRuleMgr.tipMap.get(PlayerRuleManager.KONG_HU_RULE) instanceof EXPlayerKongWinState);
		assertEquals(4, t.room.playerMapBySeat.size());
		// ConsoleHost seats players in a ring, so seat 1 is followed by 2 and preceded by 4. The
		// base score defaults to 1.
		assertEquals(2, t.player(1).nextSeat);
		assertEquals(4, t.player(1).lastSeat);
		assertEquals(1, t.room.difen_score);
	}

	@Test
	public void startDealsThirteenEachAndBankerDraws() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.send("start");
		for (int id = 1; id <= 4; id++) {
			JsonObject deal = t.last(id, "deal");
			assertEquals(13, deal.getAsJsonArray("card_list").size());
			// With queyimen the deck holds 72 tiles, and 4 × 13 = 52 are dealt, leaving 20.
			assertEquals(72 - 52, deal.get("left_count").getAsInt());
			// A random hand may trigger a starting-win prompt, which is declined so the banker can
			// go on.
			if (t.state(id).equals("EXPlayerQSWinTipState")) {
				t.send(id + " action {\"id\":0}");
			}
		}
		int banker = t.room.bankerSeat;
		assertTrue(banker >= 1 && banker <= 4);
		// The banker's draw leaves it with 14 tiles and the wall with 19. The next seat, banker %
		// 4 + 1, has received exactly one draw message.
		assertEquals(14, t.player(banker).cardInhand.size());
		assertEquals(19, t.room.card.getCount());
		assertEquals(1, t.events(banker % 4 + 1, "draw").size());
		assertNotNull(t.room.playBackData);
	}

	@Test
	public void discardChecksHandThenNextSeatDraws() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.start(cards(105, 109, 109), quiet(), quiet(), quiet(), quiet());
		// Discarding a tile not in hand is rejected with a 3005 message. So is a request without
		// card_list and outcard_list. After both, the hand is still 14 and the state unchanged.
		t.discard(1, 106);
		t.send("1 discard {\"card\":105}");
		assertEquals(2, t.events(1, "3005").size());
		assertEquals(14, t.player(1).cardInhand.size());
		assertEquals("EXPlayerDiscardState", t.state(1));

		t.discard(1, 105);
		assertEquals(105, t.last(3, "discard").get("card").getAsInt());
		assertEquals(109, t.last(2, "draw").get("card").getAsInt());
		// Other seats learn that a draw happened but not the card.
		assertNull(t.last(3, "draw").get("card"));
		assertEquals("EXPlayerDiscardState", t.state(2));
		assertEquals(cards(105), t.player(1).outcardList);
	}

	@Test
	public void claimsRunByWeight() throws Exception {
		// 吃要等碰的人选完, 碰先
		Table t = new Table("{\"queyimen\":true}");
		// Seat 2's chow is held because seat 3 can pong. The pong wins, so the chow is dropped and
		// 105 leaves seat 1's discards.
		t.start(cards(105, 109, 109), quiet(), chow105(), pong105(), quiet());
		t.discard(1, 105);
		t.choose(2, 1);
		assertTrue(t.player(2).opCardList.isEmpty());
		t.choose(3, 2);
		assertEquals(2, t.player(3).opCardList.get(0).type);
		assertTrue(t.player(2).opCardList.isEmpty());
		assertTrue(t.player(1).outcardList.isEmpty());
		assertEquals("EXPlayerDiscardState", t.state(3));

		// 碰的人过了, 吃
		t = new Table("{\"queyimen\":true}");
		// When the pong is passed, the held chow goes ahead and uses 104 and 106 from seat 2's
		// hand.
		t.start(cards(105, 109, 109), quiet(), chow105(), pong105(), quiet());
		t.discard(1, 105);
		t.choose(2, 1);
		t.choose(3, 0);
		assertEquals(1, t.player(2).opCardList.get(0).type);
		assertFalse(t.player(2).cardInhand.contains(104));
		assertEquals("EXPlayerDiscardState", t.state(2));

		// 都过了, 下家摸牌
		t = new Table("{\"queyimen\":true}");
		// The pass order does not matter; once both have passed, seat 2 draws normally.
		t.start(cards(105, 109, 109), quiet(), chow105(), pong105(), quiet());
		t.discard(1, 105);
		t.choose(3, 0);
		t.choose(2, 0);
		assertEquals(109, t.last(2, "draw").get("card").getAsInt());

		// 明杠后补摸一张
		t = new Table("{\"queyimen\":true}");
		// After the kong on a discard, seat 3 draws the replacement 201. Its hand is 13 − 3 + 1 =
		// 11.
		t.start(cards(105, 201, 109), quiet(), quiet(), cards(105, 105, 105, 201, 202, 203, 205, 206, 207, 101, 102, 208, 209),
				quiet());
		t.discard(1, 105);
		t.choose(3, 3);
		assertEquals(3, t.player(3).opCardList.get(0).type);
		assertEquals(201, t.player(3).drawCard);
		assertEquals(11, t.player(3).cardInhand.size());
	}

	@Test
	public void allDecliningHaidiIsDrawGameWithResultAndPlayback() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		// After the banker's discard one tile is left, so haidi is offered to each seat in turn
		// from seat 2. When all decline, the round is a draw game sent to everyone.
		t.start(cards(105, 109), quiet(), quiet(), quiet(), quiet());
		t.discard(1, 105);
		for (int id : new int[] { 2, 3, 4, 1 }) {
			assertNotNull(t.last(id, "haidi_tip"));
			t.send(id + " action {\"id\":0}");
		}
		for (int id = 1; id <= 4; id++) {
			assertEquals(1, t.events(id, "result").size());
			assertTrue(t.last(id, "result").get("liuju").getAsBoolean());
		}
		String playback = t.playback();
		assertTrue(playback.contains("\"GetCard\"") && playback.contains("\"OutCard\""));
	}

	@Test
	public void haidiTakenIsDrawnAndDiscardedByItself() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.start(cards(105, 109), quiet(), quiet(), quiet(), quiet());
		t.discard(1, 105);
		// Seat 2 takes the last tile, 109, and discards it without being asked, and the round
		// still ends as a draw.
		t.send("2 action {\"id\":1}");
		assertEquals(cards(109), t.player(2).outcardList);
		assertTrue(t.last(3, "result").get("liuju").getAsBoolean());
	}

	@Test
	public void reloadResendsTip() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.start(cards(105, 109, 109), quiet(), chow105(), quiet(), quiet());
		t.discard(1, 105);
		t.send("2 reload");
		assertEquals(4, t.last(2, "reload").getAsJsonArray("players").size());
		// The pending chow tip is sent again on reload, so seat 2 has two tip messages.
		assertEquals(2, t.events(2, "tip").size());
	}

	@Test
	public void entrustedPlayerDiscardsDrawnCard() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.start(cards(105, 109, 109), quiet(), quiet(), quiet(), quiet());
		// Entrust is also passed to the state machine, which makes seat 1 discard its drawn 105
		// and moves play on.
		t.send("1 entrust");
		assertEquals(cards(105), t.player(1).outcardList);
		assertEquals("EXPlayerDiscardState", t.state(2));
	}

	@Test
	public void adminSeatDrawsReservedCardsFirst() throws Exception {
		Table t = new Table("{\"queyimen\":true}");
		t.start(cards(109, 201, 105, 109), quiet(), quiet(), quiet(), quiet());
		// On the room thread, reserving 105 for admin seat 2 makes it draw 105 ahead of the next
		// wall card, 201.
		t.run(() -> {
			t.room.adminSeat = 2;
			t.room.card.reInitCards(cards(105));
		});
		t.discard(1, 109);
		assertEquals(105, t.player(2).drawCard);

		// 留下的牌还在牌墙里: 最后一张留下的牌是海底, 要了就摸到它
		Table u = new Table("{\"queyimen\":true}");
		// The reserved 201 is skipped by ordinary draws but stays in the wall. Being last, it is
		// the haidi tile that seat 4 draws and then discards.
		u.start(cards(105, 109, 201, 109), quiet(), quiet(), quiet(), quiet());
		u.run(() -> u.room.card.reInitCards(cards(201)));
		u.discard(1, 105);
		u.discard(2, 109);
		u.discard(3, 109);
		u.send("4 action {\"id\":1}");
		assertEquals(cards(201), u.player(4).outcardList);
	}
}
