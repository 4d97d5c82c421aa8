/*
 * Holds one seat's per-round state: hand, discards, melds in opCardList, and flags for drawing,
 * winning and automatic play. The constructor allocates every collection and seeds six settleLog
 * counters at zero. getReloadInfo turns this state into a TObject snapshot, and clear resets the
 * round fields while leaving win_count, settleLog and tipMgr as they are.
 */
package extend.mj;

import com.game.Util;
import com.game.data.Player;
import com.game.data.Room;
import com.game.data.Score;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TArray;
import com.taurus.core.entity.TObject;

import extend.mj.tip.TipManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EXPlayer extends Player {
	public List<Integer> cardInhand;// 手持牌
	public List<Integer> outcardList;// 打出的牌的列表
	/**
	 * Flat int array kept apart from opCardList; initOpCard replaces its contents, and clear does
	 * not reset it.
	 */
	public ITArray opCard;
	public List<OpCard> opCardList;// 操作列表
	public int drawCard = 0;
	public int outCardCount = 0;// 出牌数量
	public boolean skipDraw = false;
	public int winCard = 0;
	public boolean tianting = false;
	public TipManager tipMgr;
	public SettleLog settleLog;
	public boolean louhu = false;
	public boolean autoOutCard = false;
	public Map<Integer, WinCardType> winMap;
	public OpenKong openKong;
	public Set<Integer> llsCardRecord;
	public int piaoNiao = 0;
	public int win_count;
	public boolean fengding;
	public List<QSLog> qsList;

	public EXPlayer(int playerid, Room table, String session_id) {
		super(playerid, table, session_id);
		cardInhand = new ArrayList<>();
		outcardList = new ArrayList<>();
		opCardList = new ArrayList<>();
		opCard = new TArray();
		tipMgr = new TipManager(this);
		llsCardRecord = new HashSet<>();
		settleLog = new SettleLog();
		settleLog.put("xiao_dian_pao", 0);
		settleLog.put("xiao_jie_pao", 0);
		settleLog.put("xiao_zimo", 0);

		settleLog.put("da_dian_pao", 0);
		settleLog.put("da_jie_pao", 0);
		settleLog.put("da_zimo", 0);
		qsList = new ArrayList<>();
	}

	@Override
	protected Score newScore() {
		return new EXScore(this);
	}

	/**
	 * Clears first so the call replaces rather than appends; an empty source leaves opCard empty.
	 */
	public void initOpCard(ITArray opcard) {
		opCard.clear();
		for (int i = 0; i < opcard.size(); i++) {
			opCard.addInt(opcard.getInt(i));
		}
	}

	@Override
	public ITObject getReloadInfo() {
		ITObject playerData = super.getReloadInfo();
		ITArray disCard = Util.toTArray(outcardList);
		playerData.putTArray("outcard_list", disCard);
		// Sends only the hand size, not the cards themselves, while discards and melds are sent in
		// full.
		playerData.putInt("card_count", cardInhand.size());
		playerData.putInt("score", score.total_score);
		playerData.putBoolean("auto", autoOutCard);
		playerData.putInt("draw_card", drawCard);
		playerData.putInt("piao_niao", piaoNiao);
		playerData.putInt("win_count", win_count);
		ITArray opcards = TArray.newInstance();
		for (OpCard opcard : opCardList) {
			ITObject opcardParam = new TObject();
			opcardParam.putInt("type", opcard.type);
			opcardParam.putInt("card", opcard.card);
			// opcard is optional per entry, the same way EXPlayBack.addActionCommand leaves it out
			// when null.
			if (opcard.opCard != null) {
				opcardParam.putTArray("opcard", opcard.opCard);
			}
			opcards.addTObject(opcardParam);
		}
		playerData.putTArray("opcard", opcards);
		return playerData;
	}

	@Override
	public void clear() {
		super.clear();
		cardInhand.clear();
		winer = 0;
		louhu = false;
		outcardList.clear();
		drawCard = 0;
		outCardCount = 0;
		opCardList.clear();
		score.resetRound();
		autoOutCard = false;
		openKong = null;
		winMap = null;
		skipDraw = false;
		tianting = false;
		piaoNiao = 0;
		qsList.clear();
		fengding = false;
		// Also clears the room-wide activeKong, so clearing any one player resets that shared room
		// field.
		getRoom().activeKong = null;
		llsCardRecord.clear();
	}

	/**
	 * The cast holds because EXMainServer.newRoom builds rooms as EXRoom.
	 */
	public EXRoom getRoom() {
		return (EXRoom) room;
	}
}
