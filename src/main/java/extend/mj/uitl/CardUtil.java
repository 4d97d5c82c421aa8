/*
 * Small static helpers: find an operation card by card and type, roll a six-sided die, and turn a
 * win-type map into an array for the client.
 */
package extend.mj.uitl;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import extend.mj.OpCard;
import extend.mj.WinCardType;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CardUtil {
	/**
	 * Returns the first match in list order, or null when none matches.
	 */
	public static OpCard findOpcard(List<OpCard> opcards,int card,int type){
		for(OpCard oc : opcards){
			if(oc.type == type && card == oc.card){
				return oc;
			}
		}
		return null;
	}
	/**
	 * SecureRandom is shared by all calls as one static instance.
	 */
	final static Random random = new SecureRandom();
	/**
	 * 取得随机骰子点数 1~6的数字
	 * @return
	 */
	public static int randomDiceNum(){
		// nextInt(6) yields 0 to 5, so adding 1 gives 1 to 6.
		int result = random.nextInt(6);
		return result+1;
	}

    /**
     * 胡牌信息转 ITArray
     * @param map
     * @return
     */
    public static ITArray toMPData_WinMap(Map<Integer, WinCardType> map){
        return toMPData_WinMap(map,false);
    }
    public static ITArray toMPData_WinMap(Map<Integer, WinCardType> map,boolean is_opcard){
        // A null or empty map gives null rather than an empty array, so callers must handle null.
        if(map == null || map.size()<=0)return null;
        ITArray array = TArray.newInstance();
        for(Map.Entry<Integer, WinCardType> entry : map.entrySet()) {
            WinCardType wct = entry.getValue();
            array.addTObject(wct.toTObject(is_opcard));
        }
        return array;
    }
	
	
}
