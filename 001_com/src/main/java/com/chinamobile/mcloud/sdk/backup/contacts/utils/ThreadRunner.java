/*
 * Runs Runnables on several static executors that are created when first needed: three fixed pools
 * of one named thread each, a single-thread executor, a cached pool for parallel work, and
 * per-name HandlerThreads kept in a map. runInThread, runInShareThread, runInPubAccThread and
 * runInOneThread first call ensure() to rebuild any pool that is null, then record the returned
 * Future in taskMap so release() can cancel it. release() cancels every tracked Future, shuts down
 * the executors and nulls them, so the next submit builds fresh ones. Every entry point except
 * isInMainThread is synchronized on the class, so building and tearing down pools never
 * interleave.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ThreadRunner {
    private static final String TAG = "ThreadRunner";


    /**
     * Built by ensure() when null and nulled by release(); null means the next submit rebuilds it.
     */
    private static ExecutorService EXCUTOR_POOL;
    private static ExecutorService SHARE_POOL;
    private static ExecutorService PUBACC_POOL;
    /**
     * Only the two runInNewThread overloads create this pool, without ensure(); its tasks never
     * enter taskMap, so release() can only shut it down, not cancel them.
     */
    private static ExecutorService sCacheThreadPoll;
    private static ExecutorService SINGLE_THREAD_POOL;
    /**
     * Holds one HandlerThread per name; release() does not touch this map, so these threads stay
     * alive after it.
     */
    private static HashMap<String, HandlerThread> designatedThreadPool = new HashMap<>();

    /**
     * With one thread per fixed pool, tasks sent to the same pool run one after another in the
     * order they were submitted.
     */
    private static final int MAX_THREADS = 1;
    private static final String THREAD_ND_NAME = "FileManager #1";
    private static final String THREAD_SHARE_NAME = "ShareManager #1";
    private static final String THREAD_PUBACC_NAME = "PubAccManager #1";
    /**
     * Keys are the Futures of tracked tasks; only the keys are read here, for isDone and cancel.
     */
    private static ConcurrentMap<Future, Runnable> taskMap = null;

    /**
     * Callers hold the class lock, since every caller is a static synchronized method. Pruning
     * runs on each submit, so the map holds roughly the tasks still pending; e.g. with two
     * finished and one queued, one entry is left before the new put.
     */
    private static synchronized void ensure() {
        if (EXCUTOR_POOL == null) {
            EXCUTOR_POOL = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    // Naming the single worker thread makes this pool's work easy to tell apart in
                    // thread dumps and logs.
                    return new Thread(runnable, THREAD_ND_NAME);

                }
            });
        }

        if (SHARE_POOL == null) {
            SHARE_POOL = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory() {

                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, THREAD_SHARE_NAME);
                }
            });
        }
        
        if (PUBACC_POOL == null) {
        	PUBACC_POOL = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory() {

				@Override
                public Thread newThread(Runnable runnable) {
	                return new Thread(runnable, THREAD_PUBACC_NAME);
                }
            });
        }

        if (SINGLE_THREAD_POOL == null) {
            // Unlike the three pools above, this one uses the default thread factory, so its
            // thread gets a generic name.
            SINGLE_THREAD_POOL = Executors.newSingleThreadExecutor();
        }

        if (taskMap == null) {
            taskMap = new ConcurrentHashMap<Future, Runnable>();
        }
        // Finished tasks need no cancelling, so they are dropped and the map holds only live ones.
        for (Future future : taskMap.keySet()) {
            if (future.isDone()) {
                taskMap.remove(future);
            }
        }
    }

    public static boolean isInMainThread() {
        Looper looper = Looper.myLooper();
        // A thread that never prepared a Looper gets null here and counts as not the main thread.
        return looper != null && looper == Looper.getMainLooper();
    }

    public static synchronized void release() {
        // total counts every entry seen, while canceled counts only entries whose key is non-null.
        int total = 0;
        int canceled = 0;
        try {
            if (taskMap != null) {
                Iterator<Map.Entry<Future, Runnable>> iterator = taskMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Future task = iterator.next().getKey();
                    if (task != null) {
                        // cancel(true) interrupts a task that is already running, and a queued
                        // task never starts.
                        task.cancel(true);
                        taskMap.remove(task);
                        canceled++;
                    }
                    ++total;
                }
                taskMap.clear();
            }
            if (EXCUTOR_POOL != null) {
                // shutdown() lets tasks that are already running finish but rejects new ones.
                EXCUTOR_POOL.shutdown();
            }
            if (SHARE_POOL != null) {
                SHARE_POOL.shutdown();
            }
            if (PUBACC_POOL != null) {
                PUBACC_POOL.shutdown();
            }
            if (SINGLE_THREAD_POOL != null) {
                SINGLE_THREAD_POOL.shutdown();
            }
            if (sCacheThreadPoll != null) {
            	sCacheThreadPoll.shutdown();
			}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when an exception is thrown, so ensure() and runInNewThread always build
            // new executors on their next call.
            taskMap = null;
            EXCUTOR_POOL = null;
            SHARE_POOL = null;
            PUBACC_POOL = null;
            SINGLE_THREAD_POOL = null;
            sCacheThreadPoll = null;
            Logger.d(TAG, "stopped the current ThreadRunner.... canceled= " + canceled + " / total = " + total);
        }
    }

    /**
     * An empty name or a null runnable is logged and dropped. The first call with a name starts
     * that thread; later calls reuse it, so runnables posted under one name run in post order on
     * one looper.
     */
    public static synchronized void runInDesignatedThread(String designatedThreadName, Runnable runnable) {
        if (TextUtils.isEmpty(designatedThreadName)) {
            Logger.e(TAG, "designatedThreadName invalid");
            return;
        }
        if (runnable == null) {
            Logger.e(TAG, "runnable invalid");
            return;
        }
        HandlerThread result = designatedThreadPool.get(designatedThreadName);
        if (result == null) {
            result = new HandlerThread(designatedThreadName);
            result.start();
            designatedThreadPool.put(designatedThreadName, result);
        }
        // getLooper() blocks until the thread has prepared its looper, so posting right after
        // start() works.
        Handler handler = new Handler(result.getLooper());
        handler.post(runnable);
    }
    
    public static synchronized void runInNewThread(Runnable runnable) {
    	// The pool is rebuilt when it is null, as after release(), or after it has been shut down.
    	if(sCacheThreadPoll == null || sCacheThreadPoll.isShutdown()){
    		Logger.i(TAG, "runInNewThread prepare()");
    		sCacheThreadPoll = null;
    		sCacheThreadPoll = Executors.newCachedThreadPool();
    	}
    	// execute() returns no Future, so an exception thrown by the runnable goes to the worker
    	// thread's uncaught-exception handler.
    	sCacheThreadPoll.execute(runnable);
    }

    public static synchronized void runInOneThread(Runnable runnable) {
        ensure();
        Future task = SINGLE_THREAD_POOL.submit(runnable);
        // A task that finishes fast stays in the map until the next ensure() prunes it.
        taskMap.put(task, runnable);
    }

    public static synchronized void runInPubAccThread(Runnable runnable) {
        ensure();
        Future task = PUBACC_POOL.submit(runnable);
        taskMap.put(task, runnable);
    }

    public static synchronized void runInShareThread(Runnable runnable) {
        ensure();
        Future task = SHARE_POOL.submit(runnable);
        taskMap.put(task, runnable);
    }

    public static synchronized void runInThread(Runnable runnable) {
        ensure();
        Future task = EXCUTOR_POOL.submit(runnable);
        taskMap.put(task, runnable);
    }
    
    public synchronized static void runInNewThread(Callable task){
    	if(sCacheThreadPoll == null || sCacheThreadPoll.isShutdown()){
    		Logger.i(TAG, "runInNewThread prepare()");
    		sCacheThreadPoll = null;
    		sCacheThreadPoll = Executors.newCachedThreadPool();
    	}
    	// The Future returned by submit is discarded, so the callable's result and any exception
    	// it throws stay inside that Future.
    	sCacheThreadPoll.submit(task);
    }
}
