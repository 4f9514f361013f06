/*
 * Wraps a ThreadPoolExecutor whose SynchronousQueue hands each task straight to a thread, so up to
 * the maximum number of tasks run at once. When every thread is busy, the caller's own thread runs
 * the task instead. getInstance lazily builds one shared pool (15 core, 1000 max threads), and
 * shutdown clears it so the next getInstance builds a fresh one. execute wraps each IThreadHandler
 * in a Runnable that logs anything thrown.
 */
package saf.framework.bae.appmanager.thread;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import saf.framework.bae.appmanager.common.util.LogUtil;

/**
 * 
 * 线程管理器 默认的最大线程数1000 默认的基本线程数15 超过最大线程数的任务会直接在线程池的执行部分在运行
 */
public class ThreadPool {

	private static final int MIN_POOL_SIZE = 15;
	private static final int MAX_POOL_SIZE = 1000;
	private static final String TAG = "ThreadPool";

	/**
	 * Stays null if construction fails; the later calls then throw inside their own try blocks,
	 * where the exception is caught, and execute returns false.
	 */
	private ThreadPoolExecutor mPool = null;
	private static ThreadPool mInstance = null;

	public static ThreadPool getInstance() {
		if (mInstance == null) {
			mInstance = new ThreadPool();
		}
		return mInstance;
	}

	public static ThreadPool newInstance(int min, int max) {
		return new ThreadPool(min, max);
	}

	private ThreadPool() {
		this(MIN_POOL_SIZE, MAX_POOL_SIZE);
	}

	private ThreadPool(int min, int max) {
		try {
			// 默认线程池中的线程数，当线程池的线程数大于corePoolSize的时候，多出来的线程会被销毁
			// 线程池中能容纳的最大线程数 这个参数保证不管有多少个任务，线程数不会超过maxPoolSize
			// -- 超过的任务不会被丢弃而是直接在execute中运行。
			// 线程空闲时间，过了这个时间，线程就会被销毁。
			// 用来保存等待被执行的任务的队列：直接提交 SynchronousQueue
			// 线程池对拒绝任务(无线程可用)的处理策略：在调用者线程中运行

			mPool = new ThreadPoolExecutor(min, max, 60, TimeUnit.SECONDS,
					new SynchronousQueue<Runnable>());
			// A SynchronousQueue holds no tasks, so once max threads are busy execute blocks while
			// the submitting thread runs the task itself; after shutdown this policy silently
			// discards the task.
			mPool.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shutdown() {
		try {
			mPool.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the shared instance resets the static reference, so shutting down a pool from
		// newInstance leaves getInstance's pool in place.
		if (mInstance == this) {
			mInstance = null;
		}
	}

	/**
	 * 清除队列中已取消的任务
	 */
	public void removeTask(IThreadHandler handler) {
		try {
			mPool.purge();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置最大线程数
	 */
	public void setMaxPoolSize(int size) {
		try {
			// ThreadPoolExecutor rejects a maximum below the current core size with
			// IllegalArgumentException, which is caught and printed here.
			mPool.setMaximumPoolSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置最小线程数
	 */
	public void setMinPoolSize(int size) {
		try {
			mPool.setCorePoolSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置创建新线程的工厂
	 */
	public void setThreadFactory(ThreadFactory factory) {
		try {
			mPool.setThreadFactory(factory);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行线程操作
	 */
	public boolean execute(final IThreadHandler handler) {
		boolean flag = false;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					handler.action();
				} catch (Throwable e) {
					LogUtil.logError("ThreadPool.execute: ", "in thread pool: " + e + '\n' + e.getMessage());
					mPool.remove(this);
				}
			}
		};

		try {
			mPool.execute(runnable);
			// True means the executor accepted the task, including the case where it already ran
			// on the caller thread.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
