/*
 * Classifies a link string as a web address or a deep link by its scheme prefix, and asks the
 * package manager whether any activity can handle an intent.
 */
package com.zendarel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class DeepLinkUtil {
	public static boolean isDeepLink(String strUri)
	{
		// Anything not starting with http: or https:, including null, counts as a deep link.
		return !isHttpUrl(strUri);
	}
	/**
	 * 判断是否为网页地址
	 */
	public static boolean isHttpUrl(String strURl){

		if(strURl == null){
			return false;
		}
		// The prefix check is case-sensitive, so "HTTP:" is not treated as a web address.
		return (strURl.startsWith("http:")||strURl.startsWith("https:"));
	}

	public static boolean deviceCanHandleIntent(Context context, Intent intent)
	{
		try {
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			return !activities.isEmpty();
		} catch (NullPointerException e){
			CatchLog.sendLog(CatchLog.SYSTEM_CATCH, e.getMessage(), null);
			return false;
		}
	}
}
