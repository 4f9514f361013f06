/*
 * Singleton broadcast receiver that acts only on screen-on. If the login manager reports Success
 * but the service proxy's SDK state is not 30, it marks the status Disconnect and calls
 * ensureLogin. For any other login status it calls ensureLogin directly. Screen-off and other
 * actions change nothing.
 */
package com.obvalin.rongfly.core.modules.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.service.RFServiceProxy;

public class ScreenMonitoring extends BroadcastReceiver {

	private static ScreenMonitoring instance = null;
	static final Object lock = new Object();

	private ScreenMonitoring() {
	}

	public static ScreenMonitoring getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ScreenMonitoring();
				}
			}
		}
		return instance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (LogObvalin.DEBUG) {
				LogObvalin.e("RF_Login_ScreenMonitoring", "ScreenMonitoring.onReceive.intent = " + intent.getAction());
			}
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				int sdkState = RFServiceProxy.getInstance().getSDKState();
				if (RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success) {
					if (sdkState != 30) {
						// The status is downgraded before ensureLogin runs, so the re-login starts
						// from Disconnect rather than from Success.
						RFLoginMgr.getInstance().changeLoginStatus(RFLoginStatus.Disconnect);
						RFLoginMgr.getInstance().ensureLogin();
					}
				} else {
					RFLoginMgr.getInstance().ensureLogin();
				}
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			}
		}
	}
}
