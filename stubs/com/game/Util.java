// 替身: 游戏服务器框架的牌工具
package com.game;

import com.taurus.core.entity.ITArray;
import com.taurus.core.entity.TArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {

	public static ITArray toTArray(List<Integer> list) {
		ITArray arr = TArray.newInstance();
		for (int card : list) {
			arr.addInt(card);
		}
		return arr;
	}

	/** 牌的张数 */
	public static int cardNum(int card, List<Integer> list) {
		int num = 0;
		for (int c : list) {
			if (c == card) {
				num++;
			}
		}
		return num;
	}

	/** 至少 num 张 */
	public static boolean cardNum(Map<Integer, Integer> cardMap, int card, int num) {
		Integer n = cardMap.get(card);
		return n != null && n >= num;
	}

	public static boolean checkCard(int card, List<Integer> list) {
		return checkCard(card, list, 1);
	}

	public static boolean checkCard(int card, List<Integer> list, int num) {
		return cardNum(card, list) >= num;
	}

	/** 至少 num 张时移除 num 张 */
	public static boolean checkCardAndRomve(int card, List<Integer> list, int num) {
		if (!checkCard(card, list, num)) {
			return false;
		}
		removeCard(list, card, num);
		return true;
	}

	public static void removeCard(List<Integer> list, int card, int num) {
		for (int i = 0; i < num; i++) {
			list.remove((Integer) card);
		}
	}

	public static void addCard(List<Integer> list, int card, int num) {
		for (int i = 0; i < num; i++) {
			list.add(card);
		}
	}

	public static void addCard(ITArray list, int card, int num) {
		for (int i = 0; i < num; i++) {
			list.addInt(card);
		}
	}

	/** 牌 -> 张数 */
	public static Map<Integer, Integer> getCardNumMap(List<Integer> list) {
		Map<Integer, Integer> map = new HashMap<>();
		for (int card : list) {
			map.merge(card, 1, Integer::sum);
		}
		return map;
	}
}
