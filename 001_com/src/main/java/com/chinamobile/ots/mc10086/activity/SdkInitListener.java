package com.chinamobile.ots.mc10086.activity;

import app.scan.ExtInfoManager;
import permission.StoragePaths;
import sdk.SdkCore;
import sdk.SdkListener;

// 定义 SDKCore 初始化监听处理类
final class SdkInitListener implements SdkListener {
	OTSMCActivity activity;

	SdkInitListener(OTSMCActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClose(boolean success) {
	}
	@Override
	public final void onCrash() {
	}
	/**
	 * Sets the ready flag only when success is true. If wv is null the ready flag is never
	 * set, so clicks never start a test.
	 */
	@Override
	public final void onInit(boolean success) {
		// 启动定时器
		ExtInfoManager.startTimer(activity.getApplicationContext(),3000L);
		// 在界面线程上开启初始化成功标志
		if (success && activity.wv != null) {
			activity.wv.post(new SdkInitReadyRunnable(this));
		}
		// 测速器 SDK 注册
		SdkCore.init(StoragePaths.taskCode, "100000", activity);
	}
}
