/*
 * Turns each game step into events for clients and, for most steps, a playback command. Each
 * method builds a fresh TObject and sends it either to every seated player through sendAll or to
 * one player only. Several methods also change game state: dealCard and getCard fill hands,
 * outCard moves a card into the discard list and stores it on the room, and banbanWinEvent settles
 * scores and dice birds. getCard needs player.drawCard set by the caller beforehand.
 */
package extend.mj;

import com.game.GameController;
import com.game.Util;
import com.game.data.Player;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.tip.Tip;
import extend.mj.uitl.CardUtil;

import java.util.List;

/**
 * 牌局事件: 发给客户端, 记入回放
 */
public class EXGameController extends GameController {

	/** 发给房间每个玩家 */
	public void sendAll(EXRoom room, String cmd, ITObject param) {
		for (Player player : room.playerMapBySeat.values()) {
			player.sendEvent(cmd, param);
		}
	}

	/**
	 * The cast expects the room's playBackData to be an EXPlayBack; any other type throws
	 * ClassCastException.
	 */
	private EXPlayBack playBack(EXPlayer player) {
		return (EXPlayBack) player.room.playBackData;
	}

	/** 发牌: 每人13张, 只看得到自己的 */
	public void dealCard(EXRoom room) {
		// All hands are dealt before any message goes out, so left_count in every deal event
		// already reflects the whole deal; with four players, 52 cards have left the wall.
		for (Player p : room.playerMapBySeat.values()) {
			EXPlayer player = (EXPlayer) p;
			player.cardInhand.addAll(room.card.deal(player, 13));
		}
		for (Player p : room.playerMapBySeat.values()) {
			ITObject param = TObject.newInstance();
			param.putTArray("card_list", Util.toTArray(((EXPlayer) p).cardInhand));
			param.putInt("bank_seat", room.bankerSeat);
			param.putInt("left_count", room.card.getCount());
			p.sendEvent("deal", param);
		}
	}

	public void changeActiveSeat(EXRoom room, int seat) {
		room.activeSeat = seat;
		ITObject param = TObject.newInstance();
		param.putInt("seat", seat);
		sendAll(room, "active_seat", param);
	}

	/** 摸牌: 摸到的牌只发给自己 */
	public void getCard(EXPlayer player, int leftCount) {
		// drawCard must already hold the drawn card; it is added to the hand before anyone is
		// told.
		player.cardInhand.add(player.drawCard);
		for (Player p : player.room.playerMapBySeat.values()) {
			ITObject param = TObject.newInstance();
			param.putInt("seat", player.seat);
			param.putInt("left_count", leftCount);
			// Each player gets a separate param object, so only the drawer's copy carries the card
			// key and the others see only the seat and the count.
			if (p == player) {
				param.putInt("card", player.drawCard);
			}
			p.sendEvent("draw", param);
		}
		playBack(player).addGetCardCommand(player.seat, player.drawCard, leftCount);
	}

	public void discardTipEvent(EXPlayer player) {
		player.sendEvent("discard_tip", TObject.newInstance());
	}

	public void outCard(EXPlayer player, int card) {
		EXRoom room = player.getRoom();
		// One copy of the card leaves the hand and goes to the discard list. The room then keeps
		// it as activeCard and keeps the discarder's seat; startGame resets both to 0.
		Util.removeCard(player.cardInhand, card, 1);
		player.outcardList.add(card);
		room.activeCard = card;
		room.lastDiscardSeat = player.seat;
		ITObject param = TObject.newInstance();
		param.putInt("seat", player.seat);
		param.putInt("card", card);
		sendAll(room, "discard", param);
		playBack(player).addOutCardCommand(player.seat, card);
	}

	public void tipEvent(EXPlayer player) {
		player.sendEvent("tip", player.tipMgr.toMP());
	}

	/** 起手胡 中途胡提示: 带胡牌类型和亮的牌 */
	public void qsTipEvent(EXPlayer player) {
		ITArray tipList = TArray.newInstance();
		// Each tip carries its own win_list built with the true flag, unlike winEvent, which uses
		// the one-argument form.
		for (Tip tip : player.tipMgr.tipMap.values()) {
			ITObject tipMp = tip.toMP();
			tipMp.putTArray("win_list", CardUtil.toMPData_WinMap(tip.winMap, true));
			tipList.addTObject(tipMp);
		}
		ITObject param = TObject.newInstance();
		param.putTArray("tip_list", tipList);
		player.sendEvent("qs_tip", param);
	}

	/** 海底牌: id 1 要, 0 不要 */
	public void haidiTipEvent(EXPlayer player) {
		player.sendEvent("haidi_tip", TObject.newInstance());
	}

	public void actionCard(EXPlayer player, int card, int type, int fromSeat, ITArray opcard, boolean opengang) {
		ITObject param = TObject.newInstance();
		param.putInt("seat", player.seat);
		param.putInt("card", card);
		param.putInt("type", type);
		param.putInt("from_seat", fromSeat);
		param.putTArray("opcard", opcard);
		param.putBoolean("opengang", opengang);
		sendAll(player.getRoom(), "action", param);
		playBack(player).addActionCommand(player.seat, type, card, fromSeat, opcard, opengang);
	}

	/** 胡牌, 自摸时 fromSeat 是自己 */
	public void winEvent(EXPlayer player, int fromSeat) {
		ITObject param = TObject.newInstance();
		param.putInt("seat", player.seat);
		param.putInt("from_seat", fromSeat);
		param.putInt("win_card", player.winCard);
		param.putTArray("win_list", CardUtil.toMPData_WinMap(player.winMap));
		param.putTArray("hand_card", Util.toTArray(player.cardInhand));
		sendAll(player.getRoom(), "win", param);
		// Playback stores only whether the win was self-drawn (fromSeat equals the winner's seat),
		// not the seat that discarded.
		playBack(player).addWinCardCommand(player.seat, fromSeat == player.seat);
	}

	/** 开杠翻牌, 翻出的牌进开杠玩家的出牌 */
	public void openKongEvent(EXPlayer player, int leftCount, OpenKong ok) {
		ITObject param = TObject.newInstance();
		param.putTObject("info", ok.getTObject());
		param.putInt("left_count", leftCount);
		sendAll(player.getRoom(), "open_kong", param);
		// Two playback commands are written in this order: the open kong itself, then the flipped
		// cards as that player's discards.
		playBack(player).addOpenKongCommand(player.seat, leftCount, ok);
		playBack(player).addOutCardKongCommand(player.seat, Util.toTArray(ok.drawList));
	}

	/** 飘鸟: id 0~3 是飘的分 */
	public void piaoNiaoTipEvent(EXPlayer player) {
		player.sendEvent("piao_niao_tip", TObject.newInstance());
	}

	public void piaoNiaoEvent(EXPlayer player) {
		ITObject param = TObject.newInstance();
		param.putInt("seat", player.seat);
		param.putInt("piao_niao", player.piaoNiao);
		sendAll(player.getRoom(), "piao_niao", param);
	}

	/** 起手胡: 其他每家付 score*value, 再两个骰子扎鸟 */
	public void banbanWinEvent(EXPlayer player, Tip tip) {
		EXRoom room = player.getRoom();
		List<EXPlayer> losers = room.others(player);
		QSLog log = new QSLog();
		int score = 0;
		// Each other player pays the sum of score*value over the shown win types; two types with
		// score 2 and value 1 give 4 per loser.
		for (WinCardType wct : tip.winMap.values()) {
			score += wct.score * wct.value;
			// 六六顺亮的牌, 中途不再算
			if (wct.type == WinCardType.TYPE_LIULIUSHUN) {
				// Cards shown for liuliushun go into llsCardRecord so they are not counted again
				// in a mid-game win.
				for (int i = 0; i < wct.opcard.size(); i++) {
					player.llsCardRecord.add(wct.opcard.getInt(i));
				}
			}
		}
		for (EXPlayer loser : losers) {
			room.addScore(player, loser, score, EXScore.QS_WIN);
		}
		// This is the total the winner gained from the base payment; 4 per loser with three losers
		// logs 12.
		log.score = score * losers.size();
		// Two dice values go through addNiao as if they were cards. A bird that lands on the
		// winner makes every loser pay score again. These birds go only into the log's niaoList,
		// not room.niao, so the result reaches clients through qs_list.
		for (int i = 0; i < 2; i++) {
			CardNiao cn = room.addNiao(player, CardUtil.randomDiceNum(), losers, score);
			log.niao_score += cn.score;
			log.niaoList.add(cn);
		}
		log.winMap = CardUtil.toMPData_WinMap(tip.winMap, true);
		player.qsList.add(log);
		ITObject param = log.toMP();
		param.putInt("seat", player.seat);
		param.putInt("type", tip.type);
		sendAll(room, "qs_win", param);
		playBack(player).addQSWinCardCommand(player.seat, tip.type, log.winMap);
	}

	/** 中途四喜 中途六六顺: 跟起手胡一样结算 */
	public void qsWinEvent(EXPlayer player, Tip tip) {
		banbanWinEvent(player, tip);
	}

	/** 天听: id 1 报听, 0 不报 */
	public void tingTipEvent(EXPlayer player) {
		player.sendEvent("ting_tip", TObject.newInstance());
	}

	public void tingEvent(EXPlayer player) {
		ITObject param = TObject.newInstance();
		param.putInt("seat", player.seat);
		sendAll(player.getRoom(), "ting", param);
	}
}
