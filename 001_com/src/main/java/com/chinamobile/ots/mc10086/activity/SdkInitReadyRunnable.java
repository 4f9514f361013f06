/*
 * Posted to the UI thread by SdkInitListener, only after a successful init; it sets the activity's
 * isInitSucess flag so that clicks can start a test.
 */
package com.chinamobile.ots.mc10086.activity;

// 定义测速器 SDK 初始化成功处理类
final class SdkInitReadyRunnable implements Runnable {
	private SdkInitListener initListener;

	SdkInitReadyRunnable(SdkInitListener initListener){
		this.initListener = initListener;
	}

	@Override
	public final void run() {
		initListener.activity.isInitSucess = true;
	}
}
