/*
 * Supplies login credentials for interval-triggered syncs by overriding getAuth from its base
 * class. It reads the saved session token from the "loginSP" preferences and combines it with
 * device, channel and app version values into an Auth.
 */
package com.cylalix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.chinamobile.icloud.im.sync.interval.IntervalSyncReceiver;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

import java.text.SimpleDateFormat;

public class IntervalSyncReceiverImpl extends IntervalSyncReceiver {

	private static String channelCode = "001011";

	private String session = null;
	private Auth auth;
	private SimpleDateFormat dateF = null;
	private boolean enabled = true;
	
	public IntervalSyncReceiverImpl() {
		dateF = new SimpleDateFormat("yyyy.MM.dd");
	}

	@Override
	public Auth getAuth(Context ctx) {
		Log.e("SyncAuthGet", "IntervalSyncReceiver getAuth(Context ctx)");
		// The token is cached in the field after the first successful read; while it is still
		// null, every call reads the preferences again.
		if (null == session) {
			SharedPreferences sp= ctx.getSharedPreferences("loginSP", Context.MODE_PRIVATE);
			session = sp.getString("session", null);
			// Only a mask or null is logged, so the token itself never reaches the log.
			Log.i("AutoSyncAuth", "Token: " + (session != null ? "***" : null) + ";expiretime:" + "");
		}
		
		// A new Auth is built on every call, so a changed channel or device id is picked up even
		// when the session is cached.
		auth = new Auth();
		auth.setDeviceId(ContactSyncManager.getDeviceId(ctx));
		auth.setChannelId(getChannelId(ctx));
		auth.setSession(session);
		auth.setApkVersion(getApkVersion());
		return auth;
	}

	public String getApkVersion() {
		return "3.1.4";
	}

	public String getChannelId(Context ctx) {
		return NetworkUtil.getChannelId(ctx);
	}

}
