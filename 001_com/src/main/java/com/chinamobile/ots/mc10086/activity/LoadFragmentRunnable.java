/*
 * Polls once a second until OTSMCTestActivity clears executeStop. Then it sends message 7 with the
 * execute type to the activity's handler, unless hasExcute shows the work already ran.
 */
package com.chinamobile.ots.mc10086.activity;

import android.os.Message;

final class LoadFragmentRunnable implements Runnable {

	private OTSMCTestActivity activity;
	private final String executeType ;

	LoadFragmentRunnable(OTSMCTestActivity activity,String executeType){
		this.activity=activity;
		this.executeType=executeType;
	}

	@Override
	public final void run() {
		// The loop blocks with sleep, so it has to run off the UI thread; an interrupt is only
		// logged and polling goes on.
		while (true){
			//executeStop 解除后，若尚未执行则通知加载 fragment
			if(!activity.executeStop){
				if(!activity.hasExcute){
					Message msg2 = activity.mHandler.obtainMessage();
					msg2.what = 7;
					msg2.obj = executeType;
					activity.mHandler.sendMessage(msg2);
				}
				break;

			}else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
