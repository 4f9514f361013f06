/*
 * Shows a fixed web page inside a dialog: each constructor inflates the same layout and keeps its
 * WebView, and the page is loaded when the dialog starts.
 */
package com.obvalin.rongfly.ui.vowifi;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.obvalin.rongfly.R;

public class RFSingedNumberDlg extends Dialog {

	private WebView mWebView;

	public RFSingedNumberDlg(Context context) {
		super(context);
		setContentView(R.layout.rf_vowifi_singed_number_dlg);
		mWebView = (WebView) findViewById(R.id.webview);
	}

	public RFSingedNumberDlg(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.rf_vowifi_singed_number_dlg);
		mWebView = (WebView) findViewById(R.id.webview);
	}

	protected RFSingedNumberDlg(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		setContentView(R.layout.rf_vowifi_singed_number_dlg);
		mWebView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading here instead of in the constructors fetches the page again every time the dialog
		// is shown, not only the first time.
		mWebView.loadUrl("http://203.0.113.10:90/res/serviceNum/telkfc/index.html");
	}

}
