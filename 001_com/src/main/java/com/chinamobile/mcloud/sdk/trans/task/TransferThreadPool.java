package com.chinamobile.mcloud.sdk.trans.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The threads that run transfers: at most the given number at once, the others waiting by priority.
 */
public class TransferThreadPool {
    private final ThreadPoolExecutor executor;

    public TransferThreadPool(int threads) {
        executor = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
