/*
 * Counts named events in insertion order. put overwrites a count, add raises a count by one
 * (starting at 1 for a new key), and toTObject copies every entry out as an int.
 */
package extend.mj;

import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 结算统计(点炮 接炮 自摸次数), 整个房间累计
 */
public class SettleLog {
	private final Map<String, Integer> countMap = new LinkedHashMap<>();

	public void put(String key, int count) {
		countMap.put(key, count);
	}

	public void add(String key) {
		countMap.merge(key, 1, Integer::sum);
	}

	public ITObject toTObject() {
		ITObject obj = TObject.newInstance();
		for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
			obj.putInt(entry.getKey(), entry.getValue());
		}
		return obj;
	}
}
