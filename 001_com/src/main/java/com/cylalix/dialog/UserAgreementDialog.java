/*
 * Shows a large agreement dialog with HTML text, a checkbox, and agree and disagree buttons.
 * Agreeing requires the box to be checked, and then the preference is written and the listener's
 * onButtonNext is called. Disagreeing ends the process. The back key is consumed and passed to the
 * listener, so the listener must be set before the dialog can receive keys.
 */
package com.cylalix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.ToastUtil;
import com.cylalix.wicity.china.R;

public class UserAgreementDialog extends Dialog implements View.OnClickListener {
	private OnDialogButtonListener onDialogButtonListener;
	private Button btnNext;
	private Button btnNotAgree;
	private CheckBox checkBox;
	private TextView textView;
	private Context mContext;
	private final View mContentView;
	public UserAgreementDialog(Context context) {
		super(context, R.style.CustomDialog);
		mContext = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.activity_user_agreement, null);
		btnNext = (Button) mContentView.findViewById(R.id.btn_next);
		btnNotAgree = (Button) mContentView.findViewById(R.id.btn_not_agree);
		checkBox = (CheckBox) mContentView.findViewById(R.id.checkBox1);
		textView = (TextView) mContentView.findViewById(R.id.textView);
		// The agreement text comes from a string resource and is rendered as HTML, so its markup
		// becomes styled text or links.
		textView.setText(Html.fromHtml(context.getString(R.string.agree)));
		btnNext.setOnClickListener(this);
		btnNotAgree.setOnClickListener(this);
	}

	/**
	 * Keeps the two buttons opposite: enabling one disables the other.
	 */
	private void setButtonState(boolean isEnable) {
		if(isEnable) {
			btnNotAgree.setEnabled(false);
			btnNext.setEnabled(true);
		} else {
			btnNotAgree.setEnabled(true);
			btnNext.setEnabled(false);
		}
	}

	public void setOnDialogButtonListener(OnDialogButtonListener onDialogButtonListener) {
		this.onDialogButtonListener = onDialogButtonListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(mContentView);
		Window theWindow = getWindow();
		// The window background is made transparent so that only the layout's own shape is drawn.
		theWindow.setBackgroundDrawableResource(R.color.transparent);// 背景透明，去掉四个角的黑色
		WindowManager.LayoutParams params = theWindow.getAttributes();
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay();

		// For example, a 1080 x 1920 display gives a dialog of 1026 x 1728 px.
		params.width = (int) (d.getWidth() * 0.95);
		params.height = (int) (d.getHeight() * 0.9);
		params.gravity = Gravity.CENTER;
		theWindow.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_not_agree:
			// Ends the whole process with status 0, not just this dialog.
			System.exit(0);
			break;
		case R.id.btn_next:
			doNext();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true stops the default back handling, so the dialog is not cancelled. The
			// listener is called without a null check.
			onDialogButtonListener.onKeyDown();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void doNext() {
		if(checkBox.isChecked()) {
			if (onDialogButtonListener != null) {
				// The preference is written only when a listener is set, and it is written before
				// onButtonNext runs. If the box is unchecked, only the toast is shown.
				PreferenceUtils.getInstance().SetSettingBoolean(
						"IsuserAgree", false);
				onDialogButtonListener.onButtonNext();
			}
		} else {
			ToastUtil.showShortToast(R.string.not_agree_tips);
		}
		
	}

	public interface OnDialogButtonListener {
		void onButtonNext();

		void onKeyDown();
	}
}
