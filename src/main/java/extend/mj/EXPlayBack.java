/*
 * Records a replay of a round. The constructor stores the card count of room.card, getPlayerInfo
 * extends the base per-player snapshot with hand, total score and piao_niao, and each add method
 * packs its arguments into a TObject and appends it through addCommand under a fixed command name
 * such as GetCard, OutCard or Action.
 */
package extend.mj;

import com.game.Util;
import com.game.data.BasePlayBack;
import com.game.data.Player;
import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

public class EXPlayBack extends BasePlayBack {

	public EXPlayBack(EXRoom room) {
		super(room);
		// Taken once at construction, so it reflects room.card as it stands when the playback
		// object is created.
		info.putInt("left_card", room.card.getCount());
	}

	@Override
	protected ITObject getPlayerInfo(Player player) {
		ITObject obj = super.getPlayerInfo(player);
		EXPlayer p = (EXPlayer) player;
		ITArray cardInhand = Util.toTArray(p.cardInhand);
		obj.putTArray("hand_card", cardInhand);
		// Uses the running total_score rather than a per-round value.
		obj.putInt("score", player.score.total_score);
		obj.putInt("piao_niao", p.piaoNiao);
		return obj;
	}

	/**
	 * left_count comes from the caller rather than being read from room.card.
	 */
	public void addGetCardCommand(int seat, int card, int left_count) {
		ITObject data = TObject.newInstance();
		data.putInt("card", card);
		data.putInt("left_count", left_count);
		addCommand("GetCard", seat, data);
	}

	public void addOutCardCommand(int seat, int card) {
		ITObject data = TObject.newInstance();
		data.putInt("card", card);
		addCommand("OutCard", seat, data);
	}

	public void addOutCardKongCommand(int seat, ITArray card) {
		ITObject data = TObject.newInstance();
		data.putTArray("cardList", card);
		addCommand("OutCardKong", seat, data);
	}

	public void addActionCommand(int seat, int type, int card, int from_seat,
			ITArray opcardArray,boolean opengang) {
		ITObject cmdData = TObject.newInstance();
		cmdData.putInt("card", card);
		cmdData.putInt("type", type);
		cmdData.putInt("from_seat", from_seat);
		// The opcard key is omitted entirely when no card array is given, so readers of the replay
		// must treat it as optional.
		if (opcardArray != null)
			cmdData.putTArray("opcard", opcardArray);
		cmdData.putBoolean("opengang", opengang);
		addCommand("Action",seat,cmdData);
	}

	public void addWinCardCommand(int seat, boolean zimo) {
		ITObject cmdData = TObject.newInstance();
		addCommand("Win", seat, cmdData);
	}
	
	public void addQSWinCardCommand(int seat, int type,  ITArray data) {
		ITObject cmdData = TObject.newInstance();
		cmdData.putInt("type", type);
		cmdData.putTArray("data", data);
		addCommand("QSWin", seat, cmdData);
	}
	
	/**
	 * param goes straight to addCommand as the payload, with no wrapping object.
	 */
	public void addNiaoCommand(int seat, ITObject param){
		addCommand("Niao",seat,param);
	}
	
	public void addOpenKongCommand(int seat, int left_count, OpenKong ok) {
		ITObject data = TObject.newInstance();
		data.putTObject("info", ok.getTObject());
		data.putInt("left_count", left_count);
		addCommand("OpenKong", seat, data);
	}
}
