/*
 * Stand-in for the CMCC barcode SDK (com.cmcc.omp.sdk.rest.qrcodec), which no registry serves: its
 * settings (whether the SDK has told its server about this device).
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSharePreference {

	private final SharedPreferences prefs;

	public PushSharePreference(Context context) {
		prefs = context.getSharedPreferences("cmccbarcode_sdk", Context.MODE_PRIVATE);
	}

	public boolean isFirstRun() {
		return prefs.getBoolean("first_run", true);
	}

	public void setFirstRun(boolean firstRun) {
		prefs.edit().putBoolean("first_run", firstRun).apply();
	}
}
