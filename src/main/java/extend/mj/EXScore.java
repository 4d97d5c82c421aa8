/*
 * Keeps a player's points for the round broken down by type, on top of the round and total sums
 * from the base Score. add updates all three figures together. resetRound clears the breakdown
 * along with the base round figures. toTObject writes each type under its number as a string,
 * followed by round_score and total_score.
 */
package extend.mj;

import com.game.data.Score;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 分数, 本局按类型记
 */
public class EXScore extends Score {
	public final static int WIN = 1;// 胡牌
	public final static int PIAO_NIAO = 2;// 飘鸟
	public final static int NIAO = 3;// 扎鸟
	public final static int QS_WIN = 4;// 起手胡 中途胡

	/**
	 * TreeMap makes the types come out in ascending order.
	 */
	public Map<Integer, Integer> roundMap = new TreeMap<>();

	public EXScore(EXPlayer owner) {
		super(owner);
	}

	public void add(int type, int score) {
		round_score += score;
		total_score += score;
		// The first add for a type creates its entry; later adds sum into it.
		roundMap.merge(type, score, Integer::sum);
	}

	@Override
	public void resetRound() {
		super.resetRound();
		roundMap.clear();
	}

	public ITObject toTObject() {
		ITObject obj = TObject.newInstance();
		for (Map.Entry<Integer, Integer> entry : roundMap.entrySet()) {
			obj.putInt(String.valueOf(entry.getKey()), entry.getValue());
		}
		obj.putInt("round_score", round_score);
		obj.putInt("total_score", total_score);
		return obj;
	}
}
