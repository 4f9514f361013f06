/*
 * Stand-in for the CMCC barcode SDK (com.cmcc.omp.sdk.rest.qrcodec), which no registry serves: the
 * device's and the SIM's ids, "" where Android does not give them.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Function {

	private static TelephonyManager phone(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getIMEI(Context context) {
		try {
			String id = phone(context).getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			String id = phone(context).getSubscriberId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}
}
