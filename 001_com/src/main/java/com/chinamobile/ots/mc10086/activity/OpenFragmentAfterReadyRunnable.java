/*
 * Checks StatusManager once a second, for as long as it takes, until the status is ready. Then it
 * sends message 6 with the execute type to OTSMCTestActivity's handler. It blocks its thread, so
 * it has to run off the UI thread, and any exception while sleeping is only logged.
 */
package com.chinamobile.ots.mc10086.activity;

import android.os.Message;

import status.StatusManager;

final class OpenFragmentAfterReadyRunnable implements Runnable {

	private OTSMCTestActivity activity;
	private final String executeType ;

	OpenFragmentAfterReadyRunnable(OTSMCTestActivity activity,String exectueType){
		this.activity=activity;
		this.executeType=exectueType;
	}

	@Override
	public final void run() {
		// 未就绪则每秒重试，等待其完成

		while (!StatusManager.getInstance().isReady()) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Message msg = activity.mHandler.obtainMessage();
		msg.obj = executeType;
		msg.what = 6;
		activity.mHandler.sendMessage(msg);
	}
}
