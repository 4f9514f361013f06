/*
 * Queues log entries for a background thread that posts them one at a time, oldest first. init
 * must run before getInstance, which otherwise throws. go starts the consumer thread, execute
 * appends an entry and wakes it, and stop clears the flag so the loop ends. The list is both the
 * lock and the wait/notify monitor.
 */
package com.cylalix.log;

import android.content.Context;
import android.os.HandlerThread;

import com.cylalix.bean.ILogType;

import java.util.LinkedList;

public class ClientOptionLogTask {

	public LinkedList<ILogType> clientOptionlist;
	private boolean bqueueFlag = true;
	private static ClientOptionLogTask mInstance;
	public Context mContext = null;

	public ClientOptionLogTask(Context context) {
		mContext = context;
		clientOptionlist = new LinkedList<ILogType>();
	}

	public static ClientOptionLogTask getInstance() {
		if (mInstance == null) {
			throw new IllegalArgumentException(
					"You must call init() method before call getInstance()");
		}
		return mInstance;
	}

	public final static void init(Context context) {

		if (mInstance == null) {
			mInstance = new ClientOptionLogTask(context);
		}
	}

	public void go() {
		HandlerThread t = new HandlerThread("handlerThread") {
			public void run() {
				while (bqueueFlag) {
					synchronized (clientOptionlist) {
						// The loop rechecks emptiness after each wake-up; stop notifies with the
						// list empty, so the flag check below ends the thread.
						while (clientOptionlist.isEmpty()) {
							try {
								clientOptionlist.wait();
							} catch (InterruptedException e) {
							}
							if (bqueueFlag == false) {
								return;
							}
						}
						// Taking from the head gives first-in, first-out order, matching addLast
						// in execute.
						ILogType optionLog = clientOptionlist.removeFirst();// 取最初添加的任务
						if (optionLog != null) {
							try {
								saveLogData(optionLog);
								Thread.sleep(100);
							} catch (InterruptedException e) {

							}
						}

					}

				}
			}
		};
		t.start();

	}

	public void execute(ILogType optionLog) {
		synchronized (clientOptionlist) {// 线程同步代码
			// Null entries are dropped, and notify wakes the waiting consumer.
			if (optionLog != null) {
				clientOptionlist.addLast(optionLog);
				clientOptionlist.notify();
			}
		}
	}

	public void stop() {
		bqueueFlag = false;
		synchronized (clientOptionlist) {// 线程同步代码
			clientOptionlist.notifyAll();
		}
	}

	public void reStart() {
		// A new consumer thread starts only when the flag was cleared, so calling reStart while
		// the flag is set starts no thread.
		boolean wasStopped = !bqueueFlag;
		bqueueFlag = true;
		if (wasStopped) {
			go();
		}
		synchronized (clientOptionlist) {// 线程同步代码
			clientOptionlist.notifyAll();
		}
	}

	public void saveLogData(ILogType optionLog) {

		PostLog.postData(mContext, optionLog);

	}
}
