/*
 * Runs background work on several lazily created executors and named handler threads, all held in
 * static fields shared across the process. The four fixed-pool submit methods call ensure first,
 * which builds any missing pool and prunes finished futures from taskMap; each submitted future is
 * recorded there with its task so release can cancel it. release cancels those futures, shuts
 * every pool down and nulls the fields, and the next submit then rebuilds the pools. The two
 * runInNewThread overloads manage the cached pool on their own and record no futures, while
 * designated HandlerThreads are kept by name and are not shut down here.
 */
package com.chinamobile.mcloud.sdk.backup.widget.sms;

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

    private static final String THREAD_ND_NAME = "FileManager #1";
    private static final String THREAD_SHARE_NAME = "ShareManager #1";
    private static final String THREAD_PUBACC_NAME = "PubAccManager #1";
    /**
     * Maps a thread name to its started HandlerThread; only the synchronized runInDesignatedThread
     * reads or writes it.
     */
    private static HashMap<String, HandlerThread> designatedThreadPool = new HashMap<>();
    private static ExecutorService EXCUTOR_POOL;

    private static ExecutorService SHARE_POOL;
    private static ExecutorService PUBACC_POOL;
    private static ExecutorService sCacheThreadPoll;
    private static ExecutorService SINGLE_THREAD_POOL;

    /**
     * Future of each task submitted through the four fixed pools, mapped to its Runnable; null
     * until ensure first runs, and null again after release.
     */
    private static ConcurrentMap<Future, Runnable> taskMap = null;

    /**
     * Each named fixed pool has one thread, so tasks sent to the same pool run one at a time in
     * submission order.
     */
    private static final int MAX_THREADS = 1;

    /**
     * Synchronized so two callers cannot both see a null field and build two pools. Must run
     * before any fixed-pool submit, since those methods read the fields right after it returns.
     */
    private static synchronized void ensure() {

        if (EXCUTOR_POOL == null) {
            EXCUTOR_POOL = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, THREAD_ND_NAME);
                }
            });
        }

        if (SHARE_POOL == null) {
            SHARE_POOL = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, THREAD_SHARE_NAME);
                }
            });
        }

        if (PUBACC_POOL == null) {
            PUBACC_POOL = Executors.newFixedThreadPool(MAX_THREADS, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, THREAD_PUBACC_NAME);
                }
            });
        }

        if (SINGLE_THREAD_POOL == null) {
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
        // myLooper is null on a thread that never prepared a Looper, so such threads report false.
        return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Cancels each recorded future with interruption, then shuts the pools down: queued tasks that
     * were not cancelled still run, but new ones are refused, and shutdown does not wait for them
     * to finish.
     */
    public static void release() {
        int canceled = 0;
        int total = 0;

        try {
            if (taskMap != null) {
                Iterator taskIter = taskMap.entrySet().iterator();
                Map.Entry en;
                while (taskIter.hasNext()) {
                    ++total;
                    en = (Map.Entry) taskIter.next();
                    Future future = (Future) en.getKey();
                    if (future != null) {
                        future.cancel(true);
                        taskMap.remove(future);
                        ++canceled;
                    }
                }
                taskMap.clear();
            }

            if (EXCUTOR_POOL != null) {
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

            // Nulling in finally means the next ensure or runInNewThread builds fresh pools even
            // if a shutdown call threw.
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
     * An empty or null name, or a null runnable, is logged and ignored. A name seen before reuses
     * its thread, so everything posted under one name runs serially on that thread.
     */
    public synchronized static void runInDesignatedThread(String designatedThreadName, Runnable runnable) {

        if (TextUtils.isEmpty(designatedThreadName)) {
            Logger.e(TAG, "designatedThreadName invalid");
            return;
        }
        if (runnable == null) {
            Logger.e(TAG, "runnable invalid");
            return;
        }
        HandlerThread designatedThread = designatedThreadPool.get(designatedThreadName);
        if (designatedThread == null) {
            designatedThread = new HandlerThread(designatedThreadName);
            designatedThread.start();
            designatedThreadPool.put(designatedThreadName, designatedThread);
        }
        // getLooper blocks until the freshly started thread has created its Looper, so the post
        // cannot race the thread's start-up.
        Handler handler = new Handler(designatedThread.getLooper());
        handler.post(runnable);
    }

    /**
     * 新建线程
     *
     * @param runnable
     */
    public synchronized static void runInNewThread(Runnable runnable) {

        // Rebuilt after release or any other shutdown. A cached pool starts a new thread when none
        // is idle, so tasks sent here are not serialised.
        if (sCacheThreadPoll == null || sCacheThreadPoll.isShutdown()) {
            Logger.i(TAG, "runInNewThread prepare()");
            sCacheThreadPoll = null;
            sCacheThreadPoll = Executors.newCachedThreadPool();
        }
        sCacheThreadPoll.execute(runnable);
    }

    /**
     * 新建线程
     *
     * @param callable
     */
    public synchronized static void runInNewThread(Callable callable) {

        if (sCacheThreadPoll == null || sCacheThreadPoll.isShutdown()) {
            Logger.i(TAG, "runInNewThread prepare()");
            sCacheThreadPoll = null;
            sCacheThreadPoll = Executors.newCachedThreadPool();
        }
        // The returned Future is discarded, so the Callable's result and any exception it throws
        // never reach the caller.
        sCacheThreadPoll.submit(callable);
    }

    /**
     * SINGLE_THREAD_POOL runs tasks one at a time; like the three methods below, the future is
     * stored in taskMap so release can cancel it.
     */
    public static void runInOneThread(Runnable runable) {
        ensure();
        taskMap.put(SINGLE_THREAD_POOL.submit(runable), runable);
    }

    public static void runInPubAccThread(Runnable runable) {
        ensure();
        taskMap.put(PUBACC_POOL.submit(runable), runable);
    }

    public static void runInShareThread(Runnable runable) {
        ensure();
        taskMap.put(SHARE_POOL.submit(runable), runable);
    }

    public static void runInThread(Runnable runable) {
        ensure();
        taskMap.put(EXCUTOR_POOL.submit(runable), runable);
    }

}
