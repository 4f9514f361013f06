package com.zentezo.g3wlan.client.sdk;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Log, saved portal values and the SIM of the CMCC-WLAN authenticator.
 */
public class Utils {

	private static final String PREFS = "g3wlan";

	public static void writeLog(String msg) {
		Log.d("G3WLAN", String.valueOf(msg));
	}

	public static void setPreference(Context context, String key, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The saved value, or "". */
	public static String getPreference(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	/** A China Mobile SIM: operator 46000, 46002, 46004, 46007 or 46008. */
	public static boolean isChinaMobilePhone(TelephonyManager tm) {
		String op = tm.getSimOperator();
		return op != null && op.matches("4600[02478]");
	}

	/** Sends a text; Constant.SMS_SEND, or Constant.SMS_SEND_FAILED when the system refuses. */
	public static int sendSms(String number, String text) {
		try {
			SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
			return Constant.SMS_SEND;
		} catch (RuntimeException e) {
			return Constant.SMS_SEND_FAILED;
		}
	}
}
