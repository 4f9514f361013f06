/*
 * Tracks page loads in a WebView so that the end of a real page can be told apart from redirects
 * and clicked links, and reports page start, page finish, load errors and clicked navigations to a
 * WebViewClientCallback. The flags loadingFinished, redirect and isClicked are shared by
 * onPageStarted, shouldOverrideUrlLoading and onPageFinished. A caller marks a click with
 * setIsClicked(true) before the navigation, so the next URL override goes to the callback instead
 * of loading in this view.
 */
package com.zendarel.utils.browser.webclient;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.zendarel.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class AdWebViewClient extends NBSWebViewClient {
	protected boolean loadingFinished = false;
	protected boolean redirect = false;
	protected boolean isClicked = false;
	private WebViewClientCallback mCallback;

	public AdWebViewClient(WebViewClientCallback callback) {
		mCallback = callback;
	}

	public boolean isLoadFinished() {
		return this.loadingFinished;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.e("Ad_Android_SDK", "onPageFinished ---------" + redirect);
		if (!redirect) {
			loadingFinished = true;
		}

		// A finish that arrives while redirect is set ends an intermediate page, so the callback
		// is skipped and the flag is cleared, which lets the next finish report.
		if (loadingFinished && !redirect) {
			mCallback.onPageFinished();
		} else {
			redirect = false;
		}

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	
		Logger.e("Ad_Android_SDK", "onPageStarted--" + isClicked+loadingFinished);
		// Every page start clears all three flags, so a click marked earlier counts only until the
		// next page begins loading.
		setIsClicked(false);
		loadingFinished = false;
		redirect = false;
		mCallback.onPageStarted();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		mCallback.onLoadError(errorCode, description);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	public void setIsClicked(boolean click) {
		this.isClicked = click;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.i_dev("Ad_Android_SDK", "shouldInterceptRequest url=" + url+";threadInfo"+Thread.currentThread());
		return super.shouldInterceptRequest(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.e("Ad_Android_SDK", "shouldOverrideUrlLoading--" + isClicked+loadingFinished);
		if (isClicked) {
			setIsClicked(false);
			mCallback.shouldOverrideUrlLoading(view, url);
		} else {
			// A navigation that was not clicked loads in the same view. If the current page has
			// not finished yet, it is recorded as a redirect, so that page's pending
			// onPageFinished is held back.
			if (!loadingFinished) {
				redirect = true;
			}

			loadingFinished = false;		
			if (!isClicked) {
				view.loadUrl(url);
				Logger.d("Ad_Android_SDK", "shouldOverrideUrlLoading click=" + false);
			}
		}
		// True is returned on both paths because the URL has already been handled here.
		return true;

	}
}
