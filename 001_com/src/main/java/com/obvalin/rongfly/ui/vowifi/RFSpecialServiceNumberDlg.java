/*
 * Shows a web page in a dialog and lets that page drive the dialog through a JavaScript bridge.
 * onCreate builds the WebView with scripts enabled and registers an RFH5Object wrapping this
 * dialog, then onStart loads the stored address. Actions the page sends arrive in onJSCall, which
 * either closes the dialog and dials the stored number, or just closes it.
 */
package com.obvalin.rongfly.ui.vowifi;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import com.obvalin.androidbase.utils.AppCommonUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.browser.RFH5Object;

public class RFSpecialServiceNumberDlg extends Dialog implements RFH5Object.OnJSCall {
	private static final String TAG = "RF_VoWifi_SpecialServiceNumberDlg";
	private WebView mWebView;
	/**
	 * Static, so the number and the address are shared by every instance of this dialog.
	 */
	private static String mSpecialNumber = "";
	private static String mUrl = "";
	private Context mContext;

	public RFSpecialServiceNumberDlg(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	public RFSpecialServiceNumberDlg(Context mContext, int theme) {
		super(mContext, theme);
		this.mContext = mContext;
	}

	protected RFSpecialServiceNumberDlg(Context mContext, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(mContext, cancelable, cancelListener);
		this.mContext = mContext;
	}

	@SuppressLint({ "AddJavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rf_vowifi_special_service_number_ly);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The page's scripts reach the bridge under the name nativeObject.
		mWebView.addJavascriptInterface(new RFH5Object(this), "nativeObject");
	}

	@Override
	protected void onStart() {
		super.onStart();
		mWebView.loadUrl(mUrl);
	}

	public static void checkNumber(Context context, String fromNumberField) {
	}

	@Override
	public void onJSCall(RFH5Object.JSCallParam param) {
		switch (param.action) {
		case "telServiceNum":
			// The dialog is closed before the dial screen opens, and the call uses the kept
			// context rather than the dismissed dialog.
			dismiss();
			AppCommonUtils.startActivityTel(mContext, mSpecialNumber);
			break;
		case "closeServiceNumPage":
			dismiss();
			break;
		default:
			LogObvalin.e(TAG, "没有定义的动作: " + param.action);
			break;
		}
	}

}
