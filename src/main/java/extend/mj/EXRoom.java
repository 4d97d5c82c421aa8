/*
 * Keeps one room's round state: the wall, tips still pending, chosen actions, birds and several
 * counters. startGame clears that state before the base class starts a round. checkAction runs the
 * best chosen action once no pending tip could outrank it. winCallback handles one or several wins
 * off one discard and then ends the round. Every transfer of points goes through addScore, which
 * moves the same amount between the two players' EXScore objects.
 */
package extend.mj;

import com.game.Global;
import com.game.Util;
import com.game.data.Player;
import com.game.data.Room;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.player.state.EXPlayerOpenKongState;
import extend.mj.tip.Action;
import extend.mj.tip.TipManager;
import extend.mj.uitl.CardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EXRoom extends Room {
	public RoomCard card;
	/**
	 * LinkedHashMap keeps insertion order, so checkAction and winCallback walk the pending players
	 * in the order they were added.
	 */
	public Map<Integer, TipManager> tipMap;// 正在选择的玩家 playerid -> 提示
	public List<Action> actionList;// 已选的操作
	public List<Action> actionWinList;// 通炮时留下的胡
	public int tongpao;// 通炮人数
	public OpenKong activeKong;// 开杠翻出的牌
	public int activeCard;// 当前打出的牌
	public boolean activeHaidi;// 海底捞牌中
	public int haidiCard;
	public int haidiCount;// 不要海底的人数
	public int qsWinCount;// 起手胡未选的人数
	public int tianTingCount;// 天听未选的人数
	public int piaoNiaoCount;// 飘鸟未选的人数
	public List<CardNiao> niao;// 本局的鸟
	public boolean liuju;// 流局
	public int winCount;// 本局胡牌人数
	public int difen_score;// 底分
	public int lastDiscardSeat;
	/**
	 * While true, a nested winCallback only settles its birds and returns, leaving the outer call
	 * to finish the round.
	 */
	private boolean winning;// 一炮多响结算中

	public EXRoom(String roomid, Map<String, String> redis_room_map) {
		super(roomid, redis_room_map);
		card = new RoomCard(this);
		tipMap = new LinkedHashMap<>();
		actionList = new ArrayList<>();
		actionWinList = new ArrayList<>();
		niao = new ArrayList<>();
		difen_score = config.getInt("difen");
		// A difen of 0 in the config is treated as 1, so the base score is never zero.
		if (difen_score == 0) {
			difen_score = 1;
		}
	}

	@Override
	public void startGame() {
		activeSeat = 0;
		activeKong = null;
		activeCard = 0;
		activeHaidi = false;
		haidiCard = 0;
		haidiCount = 0;
		qsWinCount = 0;
		tianTingCount = 0;
		piaoNiaoCount = 0;
		tongpao = 0;
		winCount = 0;
		lastDiscardSeat = 0;
		liuju = false;
		tipMap.clear();
		actionList.clear();
		actionWinList.clear();
		niao.clear();
		// Round fields are cleared before super.startGame(), so whatever the base class starts
		// sees a fresh round.
		super.startGame();
	}

	/** 一局结束: 每个玩家收到结算 */
	@Override
	public void endGame() {
		ITArray list = TArray.newInstance();
		for (Player p : playerMapBySeat.values()) {
			EXPlayer player = (EXPlayer) p;
			ITObject obj = player.getReloadInfo();
			obj.putInt("winer", player.winer);
			obj.putTArray("hand_card", Util.toTArray(player.cardInhand));
			obj.putTObject("round_score", ((EXScore) player.score).toTObject());
			obj.putTArray("win_list", CardUtil.toMPData_WinMap(player.winMap));
			obj.putTObject("settle_log", player.settleLog.toTObject());
			ITArray qsList = TArray.newInstance();
			for (QSLog log : player.qsList) {
				qsList.addTObject(log.toMP());
			}
			obj.putTArray("qs_list", qsList);
			list.addTObject(obj);
		}
		ITArray niaoList = TArray.newInstance();
		for (CardNiao cn : niao) {
			niaoList.addTObject(cn.toMP());
		}
		ITObject result = TObject.newInstance();
		result.putTArray("players", list);
		result.putTArray("niao", niaoList);
		result.putBoolean("liuju", liuju);
		result.putInt("banker_seat", bankerSeat);
		// The result goes to every player before super.endGame() runs.
		EXMainServer.gameCtr.sendAll(this, "result", result);
		super.endGame();
	}

	public void addAction(Action action) {
		actionList.add(action);
		checkAction();
	}

	/**
	 * 没有更高优先级的玩家还在选择时执行最高的操作(通炮留下的胡先执行), 都过了则继续出牌人的下一步
	 */
	@SuppressWarnings("unchecked")
	public void checkAction() {
		Action action = null;
		// Leftover win actions from a multi-win go first, in list order, whatever their weight.
		for (Action a : actionWinList) {
			if (!a.isRun) {
				action = a;
				break;
			}
		}
		if (action == null) {
			for (Action a : actionList) {
				// Picks the unrun action with the highest weight; on a tie the earlier one stays
				// because the test is strictly greater.
				if (!a.isRun && (action == null || a.tip.weight > action.tip.weight)) {
					action = a;
				}
			}
		}
		int weight = action == null ? 0 : action.tip.weight;
		// If any player still choosing could pick something heavier, nothing runs yet and a later
		// addAction decides again. With no chosen action the bar is 0, so any pending tip with a
		// positive weight makes the room wait.
		for (TipManager tipMgr : tipMap.values()) {
			if (tipMgr.getWeightest() > weight) {
				return;
			}
		}
		// No one chose anything and no one is left who could, so play moves on from the active
		// seat.
		if (action == null) {
			EXPlayer activePlayer = (EXPlayer) playerMapBySeat.get(activeSeat);
			if (activeKong != null) {
				// 开杠翻出的牌都不要, 下家摸牌
				activeKong = null;
				Global.getState(EXPlayerOpenKongState.class).toNextState(activePlayer);
			} else {
				activePlayer.stateMachine.toNextState();
			}
			return;
		}
		// Only actionList is cleared; actionWinList keeps its entries for a later multi-win.
		actionList.clear();
		// For anything below a win, every player still choosing is sent to the wait state. The
		// loop runs over a copy so that state changes that edit tipMap cannot break it.
		if (action.tip.weight < RuleWeight.WIN) {
			// 胡牌时其他能胡的留在提示里(一炮多响)
			for (TipManager tipMgr : new ArrayList<>(tipMap.values())) {
				tipMgr.owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
			}
		}
		action.run();
	}

	/** loser 输给 winner */
	public void addScore(EXPlayer winner, EXPlayer loser, int score, int type) {
		((EXScore) winner.score).add(type, score);
		((EXScore) loser.score).add(type, -score);
	}

	/** 其他每个玩家都输给 winner */
	public void addAllScore(EXPlayer winner, int score, int type) {
		for (EXPlayer loser : others(winner)) {
			addScore(winner, loser, score, type);
		}
	}

	/** 飘鸟: 输家付双方的飘 */
	public void addPiaoNiaoScore(EXPlayer winner, EXPlayer loser) {
		// The loser pays both players' piao; a winner with 2 and a loser with 1 moves 3 points.
		addScore(winner, loser, winner.piaoNiao + loser.piaoNiao, EXScore.PIAO_NIAO);
	}

	public void addAllPiaoNiaoScore(EXPlayer winner) {
		for (EXPlayer loser : others(winner)) {
			addPiaoNiaoScore(winner, loser);
		}
	}

	/**
	 * Returns players in playerMapBySeat order without the given player; the list is new on every
	 * call.
	 */
	public List<EXPlayer> others(EXPlayer winner) {
		List<EXPlayer> list = new ArrayList<>();
		for (Player player : playerMapBySeat.values()) {
			if (player != winner) {
				list.add((EXPlayer) player);
			}
		}
		return list;
	}

	/** 自摸扎鸟 */
	public void niao_selfWin(EXPlayer winner) {
		niao(winner, others(winner));
	}

	/** 点炮胡之后: 扎鸟, 一炮多响时其他能胡的也胡, 最后一个胡完结束 */
	public void winCallback(EXPlayer winner) {
		// The player at activeSeat is taken as the one who discarded.
		EXPlayer fromPlayer = (EXPlayer) playerMapBySeat.get(activeSeat);
		niao(winner, Collections.singletonList(fromPlayer));
		// A win run from the loop below calls back in here, settles its own birds and returns.
		if (winning) {
			return;
		}
		winning = true;
		// Runs over copies so that actions which change these collections cannot break the
		// iteration.
		for (Action action : new ArrayList<>(actionWinList)) {
			action.run();
		}
		for (TipManager tipMgr : new ArrayList<>(tipMap.values())) {
			tipMgr.winAction();
		}
		winning = false;
		// 一人胡则胡的人坐庄, 多人胡则放炮的人坐庄
		bankerSeat = winCount > 1 ? fromPlayer.seat : winner.seat;
		// Only the outermost call reaches this point, so the round ends once.
		endGame();
	}

	/** 扎鸟: 从牌墙翻 niao 张, 牌墙空了(海底)则是海底牌 */
	private void niao(EXPlayer winner, List<EXPlayer> losers) {
		int num = config.getInt("niao");
		// A niao setting of 0 or below means no birds at all.
		if (num <= 0) {
			return;
		}
		// Flips at most as many cards as the wall holds: niao 4 with 2 cards left gives 2 birds.
		// An empty wall with a seabed card gives that one card as the only bird.
		List<Integer> cards = card.deal(Math.min(num, card.getCount()));
		if (cards.isEmpty() && haidiCard > 0) {
			cards.add(haidiCard);
		}
		int score = 0;
		// Each bird is worth the winner's full win score, the sum of score*value over the winner's
		// win types.
		for (WinCardType wct : winner.winMap.values()) {
			score += wct.score * wct.value;
		}
		ITArray list = TArray.newInstance();
		for (int c : cards) {
			CardNiao cn = addNiao(winner, c, losers, score);
			niao.add(cn);
			list.addTObject(cn.toMP());
		}
		ITObject param = TObject.newInstance();
		param.putInt("seat", winner.seat);
		param.putTArray("niao", list);
		EXMainServer.gameCtr.sendAll(this, "niao", param);
		((EXPlayBack) playBackData).addNiaoCommand(winner.seat, param);
	}

	/**
	 * 一只鸟: 点数从赢家数起(1 5 9 赢家, 2 6 下家, 3 7 再下家, 4 8 再下家), 中输家则该输家再付 score, 中赢家则每个输家再付
	 */
	public CardNiao addNiao(EXPlayer winner, int card, List<EXPlayer> losers, int score) {
		Player target = winner;
		// Counts seats along nextSeat from the winner. Card 107 gives (7-1)%4 = 2 steps, while 105
		// gives 0 steps and lands on the winner. If card%100 is 0, the result is -1 in Java, so
		// the loop does not run and the bird also lands on the winner.
		for (int i = (card % 100 - 1) % 4; i > 0; i--) {
			target = playerMapBySeat.get(target.nextSeat);
		}
		int total = 0;
		for (EXPlayer loser : losers) {
			// A bird on the winner makes every loser pay; a bird on a loser makes only that loser
			// pay; a bird on anyone else pays nothing. With score 3 and three losers, a bird on
			// the winner totals 9.
			if (target == winner || target == loser) {
				addScore(winner, loser, score, EXScore.NIAO);
				total += score;
			}
		}
		return new CardNiao(card, target.playerid, total);
	}
}
