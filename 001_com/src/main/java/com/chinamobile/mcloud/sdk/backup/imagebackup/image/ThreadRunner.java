/*
 * Keeps static executors for background work: a cached pool that runInNewThread creates on demand
 * and release shuts down, a single-thread executor for runInOneThread, and a fixed pool of
 * MAX_THREADS threads for runInThread. The last two are created lazily by ensure, and each
 * submitted Future is stored in taskMap with its Runnable.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.image;

import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ThreadRunner
{
    
    private static final String TAG = "ThreadRunner";
    
    /**
     * 最大线程数
     */
    private static final int MAX_THREADS = 1;
    
    /**
     * With MAX_THREADS at 1 this is "FileManager #1". Every thread from the fixed pool gets this
     * same name.
     */
    private static final String THREAD_ND_NAME = "FileManager #" + MAX_THREADS;
    
    private static ExecutorService SHARE_POOL;
    
    private static ExecutorService SINGLE_THREAD_POOL;
    
    private static ExecutorService EXCUTOR_POOL;
    
    private static ExecutorService sCacheThreadPoll;
    
    private static ConcurrentMap<Future, Runnable> taskMap;
    
    private synchronized static void ensure()
    {
        if (SINGLE_THREAD_POOL == null)
        {
            SINGLE_THREAD_POOL = Executors.newSingleThreadExecutor();
        }
        if (EXCUTOR_POOL == null)
        {
            EXCUTOR_POOL = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory()
            {
                @Override
                public Thread newThread(Runnable r)
                {
                    return new Thread(r, THREAD_ND_NAME);
                }
            });
        }
        // taskMap is replaced by a new empty map on every call, so entries from earlier
        // submissions are dropped each time a task is submitted.
        taskMap = new ConcurrentHashMap<Future, Runnable>();
    }
    
    /**
     * Only the cached pool is shut down; the single-thread and fixed pools stay alive. A later
     * runInNewThread builds a fresh cached pool.
     */
    public synchronized static void release()
    {
        if (sCacheThreadPoll != null)
        {
            sCacheThreadPoll.shutdown();
        }
    }
    
    /**
     * 在缓存线程池中执行任务，线程池不存在或已关闭时重新创建
     * 
     * @param run
     */
    public synchronized static void runInNewThread(Runnable run)
    {
        
        // A shut-down pool rejects new tasks, so it is replaced before execute.
        if (sCacheThreadPoll == null || sCacheThreadPoll.isShutdown())
        { //prepare 下可能多次调用，所以要判断下是否有创建了多个线程池 
            Logger.i(TAG, "runInNewThread prepare()");
            sCacheThreadPoll = null;
            sCacheThreadPoll = Executors.newCachedThreadPool();
        }
        sCacheThreadPoll.execute(run);
    }
    
    public static void runInOneThread(final Runnable runnable)
    {
        ensure();
        // submit wraps the Runnable, so an exception it throws is captured in the returned Future
        // instead of reaching the worker thread.
        taskMap.put(SINGLE_THREAD_POOL.submit(runnable), runnable);
    }
    
    public static void runInThread(final Runnable runnable)
    {
        ensure();
        taskMap.put(EXCUTOR_POOL.submit(runnable), runnable);
    }
}
