/*
 * Drives automatic re-login for the login manager. ensureLogin resets the counter to 1 and tries
 * at once, while retryLogin schedules the same attempt on a Handler after an exponentially growing
 * delay. Both end in doLoginTask, which starts a login only under three conditions: the bean is
 * past its first login, the status is Unknown, Failed or Disconnect, and the network is connected.
 */
package com.obvalin.rongfly.core.modules.login;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.statistics.RFStatisticsManager;

/** 类描述：该类的作用是用于登陆失败后，指数重发登陆 */
public class ReLoginHelper {
	private RFLoginMgr loginMgr = null;
	private Context context = null;
	private int retryCount = 0;
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that constructs
	 * this helper, and retries run on that thread.
	 */
	private Handler handler = new Handler();
	private Runnable retryTask = new ReLoginTask(this);

	ReLoginHelper(RFLoginMgr loginMgr, Context context) {
		this.loginMgr = loginMgr;
		this.context = context;
	}

	void ensureLogin() {
		LogObvalin.e("RF_Login_ReLoginHelper", "ensureLogin,mRetryCount = " + retryCount + ";mMgr.getLoginStatus() = " + loginMgr.getLoginStatus());
		retryCount = 1;
		doLoginTask();
	}

	/** 指定重发时间做为重发登陆 */
	void retryLogin() {
		if (retryCount <= 1) {
			retryCount = 1;
		}
		if (retryCount > 10) {
			retryCount = 10;
		}
		// The count is clamped to 1..10 first, so the delay is 2^count seconds: 2000 ms after a
		// reset, then 4000, 8000, and at most 1024000 ms.
		int nextTime = (int) (Math.pow(2, retryCount)) * 1000;
		LogObvalin.e("RF_Login_ReLoginHelper", "retryLogin,mRetryCount = " + retryCount + ";nexttime = " + nextTime);
		handler.postDelayed(retryTask, nextTime);
		// The counter may pass 10 here; the clamp above brings it back on the next call.
		retryCount++;
	}

	/** 重置重发计数器 */
	void resetRetryCount() {
		retryCount = 1;
	}

	/** 这个方法不能够供外部直接调用 */
	final void doLoginTask() {
		LogObvalin.e("RF_Login_ReLoginHelper", "doLoginTask,loginbean = " + loginMgr.getLoginBean());
		if (loginMgr.getLoginBean().isFirstLogin()) {
			return;
		}
		boolean forceReLogin = false;
		RFLoginStatus status = loginMgr.getLoginStatus();
		switch (status) {
			case Unknown:
			case Failed:
			case Disconnect: {
				forceReLogin = SystemUtils.getInstance().isNetworkConnected();
				break;
			}
			default: {
				break;
			}
		}
		if (forceReLogin) {

			if (RFConfig.sdkType == RFSdkType.MAIN) {
				RFStatisticsManager.writeLoginActionToFile("00027");
			}
			loginMgr.getStepTrackerInfo().dwLoginStart = SystemClock.elapsedRealtime();
			LogObvalin.i("RF_Login_Time", "doLoginTask start time: " + loginMgr.getStepTrackerInfo().dwLoginStart);
			
			// The status becomes Logining before the MQTT login starts, so a second trigger in the
			// meantime falls to the default branch and does nothing.
			loginMgr.changeLoginStatus(RFLoginStatus.Logining);
			loginMgr.doLoginMqtt(loginMgr.getLoginBean());
		}

	}

	/** The delayed retry: one more login attempt. */
	static class ReLoginTask implements Runnable {
		private final ReLoginHelper helper;

		ReLoginTask(ReLoginHelper helper) {
			this.helper = helper;
		}

		@Override
		public void run() {
			helper.doLoginTask();
		}
	}

}
