/*
 * Wraps a ConsoleHost room for tests. Requests are queued to the room thread and each call blocks
 * until the room and timers are idle. Every message the host prints lands in a byte buffer as
 * "playerid cmd json", and the query methods parse that buffer. The constructor replaces
 * System.out for the whole JVM, so only the newest Table captures output, and each scenario builds
 * its own.
 */
package extend.mj;

import com.game.ConsoleHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import extend.mj.tip.Tip;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 测试用: 控制台宿主开的房间, 记下发给每个玩家的消息
 */
public class Table {
	public final EXRoom room;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public Table(String options) throws Exception {
		// Output printed before this point, or to an older Table, is not in this buffer.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		room = (EXRoom) ConsoleHost.open(options);
	}

	/** 控制台的一行请求, 等到房间和定时器都空闲 */
	public void send(String line) throws InterruptedException {
		ConsoleHost.request(room, line);
		// Waiting for idle lets assertions see timer-driven steps too, such as auto play and
		// delays.
		ConsoleHost.awaitIdle(room);
	}

	/** 在房间线程里改牌局 */
	public void run(Runnable task) throws InterruptedException {
		// Mutating the room on its own thread keeps the change in order with queued requests.
		room.enqueueRunnable(task);
		ConsoleHost.awaitIdle(room);
	}

	/** 开局, 庄家 1: 发 hands, 牌墙是 wall, 庄家先摸第一张 */
	@SafeVarargs
	public final void start(List<Integer> wall, List<Integer>... hands) throws InterruptedException {
		// init loads the wall in the given order, and the banker draws its first card. deal
		// ignores num and returns a copy of hands[playerid − 1], so the argument order is players
		// 1 to 4.
		room.bankerSeat = 1;
		room.card = new RoomCard(room) {
			@Override
			public void init() {
				cardList.clear();
				subCardList.clear();
				cardList.addAll(wall);
			}

			@Override
			public List<Integer> deal(EXPlayer owner, int num) {
				return new ArrayList<>(hands[owner.playerid - 1]);
			}
		};
		send("start");
	}

	public EXPlayer player(int id) {
		return (EXPlayer) room.playerMapById.get(id);
	}

	public String state(int id) {
		return player(id).stateMachine.curState.getClass().getSimpleName();
	}

	/** 出牌请求, 带上手牌和出过的牌 */
	public void discard(int id, int card) throws InterruptedException {
		EXPlayer p = player(id);
		// The request also carries the current hand and discards, which the room checks; a request
		// without them is rejected with 3005.
		send(id + " discard {\"card\":" + card + ",\"card_list\":" + p.cardInhand + ",\"outcard_list\":"
				+ p.outcardList + "}");
	}

	/** 选提示里组合 group 的那个(1吃 2碰 3杠 4开杠 5胡 6起手胡 8中途胡), 0 是过 */
	public void choose(int id, int group) throws InterruptedException {
		// When no tip has the group, 0 is sent, which passes. When several do, the last one in map
		// order is chosen.
		int choice = 0;
		for (Tip tip : player(id).tipMgr.tipMap.values()) {
			if (tip.group_type == group) {
				choice = tip.id;
			}
		}
		send(id + " action {\"id\":" + choice + "}");
	}

	/** 发给 playerid 的 cmd 消息 */
	public List<JsonObject> events(int playerid, String cmd) {
		List<JsonObject> list = new ArrayList<>();
		for (String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
			// Splitting into three keeps spaces inside the JSON intact. Lines without a JSON part
			// are skipped.
			String[] words = line.split(" ", 3);
			if (words.length == 3 && words[0].equals(String.valueOf(playerid)) && words[1].equals(cmd)) {
				list.add(JsonParser.parseString(words[2]).getAsJsonObject());
			}
		}
		return list;
	}

	public JsonObject last(int playerid, String cmd) {
		List<JsonObject> list = events(playerid, cmd);
		// Returns null when no such message was sent.
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** 打印的回放 */
	public String playback() {
		String text = out.toString(StandardCharsets.UTF_8);
		int i = text.lastIndexOf("playback ");
		return i < 0 ? null : text.substring(i, text.indexOf('\n', i));
	}

	public void clear() {
		out.reset();
	}

	/** 什么都做不了的手牌: 两门都有, 有 2 5 8, 只有一个刻子, 不听 */
	public static List<Integer> quiet() {
		return cards(201, 202, 203, 205, 206, 207, 209, 209, 209, 101, 102, 204, 208);
	}

	public static List<Integer> cards(Integer... cards) {
		// Returns a mutable ArrayList, so the game or a test may change it.
		return new ArrayList<>(Arrays.asList(cards));
	}
}
