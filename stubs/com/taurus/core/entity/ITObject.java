// 替身: 游戏服务器框架 (com.taurus) 的数据对象接口, 只有房间代码调用的成员
package com.taurus.core.entity;

public interface ITObject {
	int getInt(String key);

	boolean getBoolean(String key);

	ITArray getTArray(String key);

	void putInt(String key, int value);

	void putBoolean(String key, boolean value);

	void putString(String key, String value);

	void putTArray(String key, ITArray value);

	void putTObject(String key, ITObject value);

	String toJson();
}
