/*
 * Opens a payment order page in a WebView. onCreate reads the order details from Intent extras,
 * with fallbacks for the numeric ones, and configures the WebView. loadPayPage then builds a
 * payorder URL on ShareConfig.apiBase from those values and loads it. When a load starts at the
 * redirect address, PayWebViewClient stops it and starts IFeixinOauthActivity if Utils.selectToken
 * finds no stored "FX" token. Other pages show a spinner until they finish loading.
 */
package com.prinofen.shareplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.prinofen.shareplatform.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class IFeixinPayActivity extends Activity {
	private static final String logTag = IFeixinPayActivity.class.getSimpleName();
	private WebView webView;
	private RelativeLayout loadingLayout;

	private String accessToken;
	private String apContentId;
	private String apContentName;
	private long count;
	private long amount;
	private String orderId;
	private String callbackUrl;
	private long merchantId;
	private long apId;
	private long serviceCode;

	public static String EXTRA_KEY_ACCESSTOKEN = "access_token";
	public static String EXTRA_KEY_APCONTENTID = "ap_content_id";
	public static String EXTRA_KEY_APCONTENTNAME = "ap_content_name";
	public static String EXTRA_KEY_COUNT = "count";
	public static String EXTRA_KEY_AMOUNT = "amount";
	public static String EXTRA_KEY_ORDER = "orderid";
	public static String EXTRA_KEY_MERCHANTID = "merchantId";
	public static String EXTRA_KEY_APID = "ap_id";
	public static String EXTRA_KEY_SERVICECODE = "service_code";
	public static String EXTRA_KEY_CALLBACK_URL = "callback_url";
	/**
	 * Sent as the wap parameter. Nothing here changes it from 1.
	 */
	private long wapFlag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(createContentView());
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent it = getIntent();
		accessToken = it.getStringExtra(EXTRA_KEY_ACCESSTOKEN);
		apContentId = it.getStringExtra(EXTRA_KEY_APCONTENTID);
		apContentName = it.getStringExtra(EXTRA_KEY_APCONTENTNAME);
		// Read with getIntExtra, so only an int extra is picked up. A long stored under this key
		// yields the fallback 1.
		count = it.getIntExtra(EXTRA_KEY_COUNT, 1);
		// Missing numeric extras fall back to these constants, so the URL never gets an empty
		// numeric field.
		amount = it.getLongExtra(EXTRA_KEY_AMOUNT, 10);
		orderId = it.getStringExtra(EXTRA_KEY_ORDER);
		merchantId = it.getLongExtra(EXTRA_KEY_MERCHANTID, 11);
		apId = it.getLongExtra(EXTRA_KEY_APID, 10001);
		serviceCode = it.getLongExtra(EXTRA_KEY_SERVICECODE, 10001);
		// callbackUrl must be supplied, because loadPayPage passes it to URLEncoder.encode, which
		// throws on null.
		callbackUrl = it.getStringExtra(EXTRA_KEY_CALLBACK_URL);

		WebSettings setting = webView.getSettings();
		setting.setSavePassword(false);
		setting.setSaveFormData(false);
		// The page is laid out at its declared viewport width, then zoomed out to fit the screen.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setWebChromeClient(new PayChromeClient());
		webView.setWebViewClient(new PayWebViewClient());
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		loadPayPage();
	}

	/**
	 * Same density conversion as elsewhere: 50 dp at density 2 gives 100.5, which truncates to 100
	 * px.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	protected ViewGroup createContentView() {

		FrameLayout rootLayout = new FrameLayout(this);
		LayoutParams rootLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootLp);

		webView = new WebView(this);
		LayoutParams webViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		webView.setLayoutParams(webViewLp);
		rootLayout.addView(webView);

		loadingLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams loadingLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingLp.addRule(RelativeLayout.CENTER_VERTICAL);
		loadingLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// Centering of the spinner comes from the gravity set on the RelativeLayout itself.
		loadingLayout.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(this);
		int size = dpToPx(this, 50);
		FrameLayout.LayoutParams pb = new LayoutParams(size, size);
		progressBar.setLayoutParams(pb);
		loadingLayout.addView(progressBar);
		rootLayout.addView(loadingLayout,loadingLp);

		return rootLayout;

	}

	/*
	 * 调用android webview加载支付页面
	 */
	private void loadPayPage() {

		webView.post(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the callback URL is percent-encoded, because it sits inside another
					// URL's query. For example, "a/b?c=1" becomes "a%2Fb%3Fc%3D1".
					String utf8 = URLEncoder.encode(callbackUrl, "UTF-8");

					StringBuffer payBuffer = new StringBuffer();
					payBuffer.append(ShareConfig.apiBase + "payorder?");
					payBuffer.append("access_token=");
					payBuffer.append(accessToken);
					payBuffer.append("&ap_content_id=");
					payBuffer.append(apContentId);
					payBuffer.append("&ap_content_name=");
					// The other string values are appended as they are, so they must already be
					// safe to place in a query string.
					payBuffer.append(apContentName);
					payBuffer.append("&count=");
					payBuffer.append(count);
					payBuffer.append("&amount=");
					payBuffer.append(amount);
					payBuffer.append("&callback_url=");
					payBuffer.append(utf8);
					payBuffer.append("&orderid=");
					payBuffer.append(orderId);
					payBuffer.append("&merchantId=");
					payBuffer.append(merchantId);
					payBuffer.append("&ap_id=");
					payBuffer.append(apId);
					payBuffer.append("&service_code=");
					payBuffer.append(serviceCode);
					payBuffer.append("&wap=");
					payBuffer.append(wapFlag);
					Log.i(logTag, "payorder orderid=" + orderId);
					webView.loadUrl(payBuffer.toString());
				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back steps through the web history first, then falls back to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private class PayChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	}

	private class PayWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// This is a substring match on the redirect address, and the load is always stopped
			// here. If a stored token exists nothing further happens, and this activity stays
			// open.
			if (url.contains("http://shareplateformsdk.com")) {
				Log.i(logTag, "start================" + url);
				view.stopLoading();
				if(!Utils.selectToken(IFeixinPayActivity.this, "FX")){
					Intent it = new Intent(IFeixinPayActivity.this,IFeixinOauthActivity.class);
					startActivity(it);
				}
			}else{
				// Every other page shows the spinner until onPageFinished hides it.
				loadingLayout.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The base implementation returns false, so the WebView loads the URL itself.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingLayout.setVisibility(View.GONE);
			Log.i(logTag, "Finished" + url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// The base handler cancels the load on any certificate error.
			super.onReceivedSslError(view, handler, error);
		}

	}

}
