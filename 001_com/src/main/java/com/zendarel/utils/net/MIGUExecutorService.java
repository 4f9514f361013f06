/*
 * Lazily builds two separate thread pools, one general and one for file caching, held in static
 * fields and reached through the single instance from getInstance.
 */
package com.zendarel.utils.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MIGUExecutorService {

    private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;


    private static final int CORE_POOL_SIZE = 3;


    private static final int MAX_POOL_SIZE = 8;

 
    private static final int KEEP_ALIVE_TIME = 120;


    /**
     * Unbounded, so once three core threads are busy new tasks wait here and the pool stays at
     * three threads.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>();

    private static ThreadPoolExecutor threadPool;

    private static ThreadPoolExecutor fileCacheThreadPool;


    public static MIGUExecutorService getInstance() {
        return SingletonHolder.singleton;
    }


    /**
     * Loaded, and the constructor run, only on the first getInstance call; class initialisation
     * makes this happen once.
     */
    private static class SingletonHolder {
        private static MIGUExecutorService singleton = new MIGUExecutorService();
    }


    public ThreadPoolExecutor getFileCacheThreadPool() {
        return fileCacheThreadPool;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    private MIGUExecutorService() {

        threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TIME_UNIT, WORK_QUEUE);

        // A queue of its own keeps file-cache tasks from waiting behind general ones.
        fileCacheThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TIME_UNIT, new LinkedBlockingQueue<Runnable>());

    }

}
