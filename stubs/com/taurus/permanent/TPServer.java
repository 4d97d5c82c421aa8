// 替身: 游戏服务器框架 (com.taurus) 的服务器, 只给出定时器线程池
package com.taurus.permanent;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class TPServer {
	private static final TPServer instance = new TPServer();
	private final ScheduledThreadPoolExecutor timerPool = new ScheduledThreadPoolExecutor(1);

	public static TPServer me() {
		return instance;
	}

	public ScheduledExecutorService getTimerPool() {
		return timerPool;
	}

	/** 没有待执行的定时任务 */
	public boolean isIdle() {
		return timerPool.getQueue().isEmpty() && timerPool.getActiveCount() == 0;
	}
}
