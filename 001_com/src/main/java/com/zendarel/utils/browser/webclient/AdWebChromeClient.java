/*
 * Passes WebView JavaScript prompts and load-progress updates on to a WebChromeClientCallback, and
 * keeps the latest progress value so callers can poll it through getProgress.
 */
package com.zendarel.utils.browser.webclient;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AdWebChromeClient extends WebChromeClient {
	private WebChromeClientCallback mCallback;
	private int mProgress;

	public AdWebChromeClient(WebChromeClientCallback callback) {
		mCallback = callback;
	}

	private void setProgress(int progress) {
		this.mProgress = progress;
	}

	/**
	 * Returns the value from the most recent onProgressChanged, or 0 before any progress event has
	 * arrived.
	 */
	public int getProgress() {
		return this.mProgress;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
							  String defaultValue, JsPromptResult result) {
		// Returning true tells the WebView this prompt is handled here, so the callback has to
		// confirm or cancel the JsPromptResult.
		mCallback.onJsPrompt(url, message, defaultValue, result);
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		setProgress(newProgress);
		mCallback.onProgressChanged(newProgress);
	}
}
