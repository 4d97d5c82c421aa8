// 替身: 游戏服务器框架 (com.taurus) 的数据数组, JSON 交给 Gson
package com.taurus.core.entity;

import java.util.ArrayList;
import java.util.List;

public class TArray implements ITArray {
	final List<Object> list = new ArrayList<>();

	public static ITArray newInstance() {
		return new TArray();
	}

	public int size() {
		return list.size();
	}

	public int getInt(int index) {
		return ((Number) list.get(index)).intValue();
	}

	public void addInt(int value) {
		list.add(value);
	}

	public void addTObject(ITObject value) {
		list.add(value);
	}

	public void del(int index) {
		list.remove(index);
	}

	public void clear() {
		list.clear();
	}
}
