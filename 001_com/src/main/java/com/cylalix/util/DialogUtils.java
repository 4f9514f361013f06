package com.cylalix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The plain dialogs of the wicity screens: a message with one button, and a waiting indicator.
 */
public class DialogUtils {

	/** Called when the one button of the dialog is pressed. */
	public interface DialogListener {
		void onClick(Dialog dialog);
	}

	public static Dialog showOneButtonDialog(Context context, String message) {
		return showOneButtonDialog(context, "", message, null);
	}

	public static Dialog showOneButtonDialog(Context context, String title, String message) {
		return showOneButtonDialog(context, title, message, null);
	}

	public static Dialog showOneButtonDialog(Context context, String message, DialogListener listener) {
		return showOneButtonDialog(context, "", message, listener);
	}

	/** Without a listener the button closes the dialog. */
	public static Dialog showOneButtonDialog(Context context, String title, String message,
			final DialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick((Dialog) dialog);
				} else {
					dialog.dismiss();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	public static Dialog showLoadingDialog(Context context) {
		return showLoadingDialog(context, "");
	}

	public static Dialog showLoadingDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static void closeDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static void closeProgressDialog(Dialog dialog) {
		closeDialog(dialog);
	}
}
