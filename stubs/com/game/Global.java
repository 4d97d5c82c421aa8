// 替身: 游戏服务器框架的全局表: 状态注册, 游戏控制器, 日志
package com.game;

import com.game.state.StateBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class Global {
	public static GameController gameCtr;
	public static Logger logger = LoggerFactory.getLogger("game");
	private static final Map<Class<?>, StateBase> stateMap = new HashMap<>();

	/** 每个键一个共用的状态实例, 后注册的替换先注册的 */
	public static void registerState(Class<?> key, StateBase state) {
		stateMap.put(key, state);
	}

	public static StateBase getState(Class<?> key) {
		return stateMap.get(key);
	}
}
