package com.cylalix.account.helper;

import android.content.Context;
import android.content.Intent;

import com.cylalix.util.AppUtil;
import com.cylalix.util.Tools;

/**
 * The user's login state beyond the login screen: a login marks the user's data for reloading, a
 * logout wipes the stored user data and tells the screens.
 */
public class LogoutHelper {

	public static void onLogin(Context context) {
		AppUtil.refreshUser();
	}

	public static void clearLoginInfo(Context context) {
		Tools.clearUserData();
		AppUtil.refreshUser();
	}

	public static void logout(Context context) {
		clearLoginInfo(context);
		context.sendBroadcast(new Intent("com.cylalix.wicity.china.wicity_logout_success"));
	}
}
