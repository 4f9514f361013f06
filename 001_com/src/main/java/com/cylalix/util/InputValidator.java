package com.cylalix.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Input helpers of the wicity screens: when a screen pauses, the soft keyboard that its input
 * field opened is put away.
 */
public class InputValidator {

	public static void onActivityPause(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void onPause(Activity activity) {
		onActivityPause(activity);
	}

	public static void release(Activity activity) {
		onActivityPause(activity);
	}
}
