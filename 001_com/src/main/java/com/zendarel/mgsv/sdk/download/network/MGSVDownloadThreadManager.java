package com.zendarel.mgsv.sdk.download.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pool of the download server's requests. stop ends it; the next getLongPool call makes a
 * new one.
 */
public class MGSVDownloadThreadManager {

    private static ThreadPoolProxy longPool;

    public static synchronized ThreadPoolProxy getLongPool() {
        if (longPool == null || longPool.executor.isShutdown()) {
            longPool = new ThreadPoolProxy(3);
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

        public void stop() {
            executor.shutdownNow();
        }
    }
}
