package com.cylalix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The dialogs of the wicity screens, under the names that they call.
 */
public class DialogUtil {

	/** Called with the dialog when its button is pressed. */
	public interface DialogClickListener extends DialogUtils.DialogListener {
	}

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

	/**
	 * A question with two buttons: the first text with the first listener (the left button), the
	 * second with the second; each hands the dialog to its listener, or closes it without one.
	 */
	public static Dialog showConfirmDialog(Context context, String title, String message, String firstText,
			String secondText, final DialogClickListener first, final DialogClickListener second) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, firstText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (first != null) {
					first.onClick(dialog);
				}
			}
		});
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, secondText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (second != null) {
					second.onClick(dialog);
				}
			}
		});
		dialog.show();
		return dialog;
	}

	/** A question with OK and cancel: OK hands the dialog to the listener, cancel closes it. */
	public static Dialog showConfirm(Context context, String title, String message, DialogClickListener confirm) {
		return showConfirmDialog(context, title, message, context.getString(android.R.string.cancel),
				context.getString(android.R.string.ok), null, confirm);
	}

	/**
	 * A message with an OK button and, when cancelText is not empty, a cancel button; a button's
	 * listener, when given, is called after the dialog closes.
	 */
	public static Dialog showDialog(Context context, String title, String message, String okText,
			String cancelText, final View.OnClickListener ok, final View.OnClickListener cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, viewClick(ok));
		if (cancelText != null && cancelText.length() > 0) {
			builder.setNegativeButton(cancelText, viewClick(cancel));
		}
		return builder.show();
	}

	/** A message with one button, which hands the dialog to its listener. */
	public static Dialog showTipDialog(Context context, String title, String message, String okText,
			final DialogClickListener ok) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				ok.onClick(dialog);
			}
		});
		dialog.show();
		return dialog;
	}

	private static DialogInterface.OnClickListener viewClick(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (listener != null) {
					listener.onClick(null);
				}
			}
		};
	}
}
