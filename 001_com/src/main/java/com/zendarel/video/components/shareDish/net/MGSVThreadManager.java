package com.zendarel.video.components.shareDish.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pool for the SDK's long-running work (HTTP requests). stop and shutdown end the pool;
 * the next getLongPool call makes a new one.
 */
public class MGSVThreadManager {

	private static ThreadPoolProxy longPool;

	public static synchronized ThreadPoolProxy getLongPool() {
		if (longPool == null || longPool.executor.isShutdown()) {
			longPool = new ThreadPoolProxy(5);
		}
		return longPool;
	}

	public static class ThreadPoolProxy {
		private final ExecutorService executor;

		private ThreadPoolProxy(int threads) {
			executor = Executors.newFixedThreadPool(threads);
		}

		public void execute(Runnable runnable) {
			executor.execute(runnable);
		}

		/** Ends the pool now; requests still queued are dropped. */
		public void stop() {
			executor.shutdownNow();
		}

		/** Ends the pool once the queued requests have run. */
		public void shutdown() {
			executor.shutdown();
		}
	}
}
