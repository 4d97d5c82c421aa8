// 替身: 游戏服务器框架 (com.taurus) 的数据数组接口, 只有房间代码调用的成员
package com.taurus.core.entity;

public interface ITArray {
	int size();

	int getInt(int index);

	void addInt(int value);

	void addTObject(ITObject value);

	void del(int index);

	void clear();
}
