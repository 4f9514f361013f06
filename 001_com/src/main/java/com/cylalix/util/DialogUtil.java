package com.cylalix.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The dialogs of the wicity screens, under the names that they call.
 */
public class DialogUtil {

	/** A waiting dialog with the text, not yet shown. */
	public static Dialog createLoadingDialog(Context context, String text) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		dialog.setCancelable(false);
		return dialog;
	}

	public static void dismiss(Dialog dialog) {
		DialogUtils.closeDialog(dialog);
	}
}
