/*
 * Shows one shared confirmation dialog from static state. show() builds or reuses it, sizes it to
 * nearly the screen width and wires its two buttons and checkbox. The checkbox sets the value
 * saved under "notice_12580" when the right button is tapped, after which the listener given to
 * setDialogListener is called.
 */
package com.cylalix.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cylalix.wicity.china.R;

public class Dialog12580 {
	private static DialogUtils.DialogListener listener;
	private static Dialog dialog;
	
	/**
	 * Reset to true on every show(), then follows the checkbox until the right button saves it.
	 */
	private static boolean isNotice;

	public static void show(final Context context) {
		// The dialog is built with the current context and dropped once it is dismissed. Calls
		// made while it is still open reuse it and bind its content and listeners again.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.dialog_white);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface di) {
					// Clears the field only if it still points at the dialog being dismissed.
					if (dialog == di) {
						dialog = null;
					}
				}
			});
		}
		isNotice = true;
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialog_12580_layout);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// Width is the screen width of the passed context minus 20 pixels, e.g. 1080 becomes 1060.
		int width = d.widthPixels - 20;
		
		params.width = width;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(params);

		Button leftButton = (Button) dialog.findViewById(R.id.commondialog_leftbtn);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button rightButton = (Button) dialog.findViewById(R.id.commondialog_rightbtn);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.getInstance().SetSettingBoolean("notice_12580", isNotice);
				// setDialogListener must have been called before this tap; the right button leaves
				// dismissing to the listener.
				listener.onClick(dialog);
			}
		});
		CheckBox cb = (CheckBox)dialog.findViewById(R.id.cb);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isNotice = isChecked;
			}
		});
		dialog.show();
		
	}

	public static void dissmiss() {
		// Does nothing when no dialog is open.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	
	public static void setDialogListener(DialogUtils.DialogListener listener) {
		Dialog12580.listener = listener;
	}

}
