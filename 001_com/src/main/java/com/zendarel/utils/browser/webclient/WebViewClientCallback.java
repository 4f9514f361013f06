package com.zendarel.utils.browser.webclient;

import android.webkit.WebView;

/**
 * What the ad page's web view client hands on: the page's start, end, errors and links.
 */
public interface WebViewClientCallback {

    void onPageStarted();

    void onPageFinished();

    void onLoadError(int errorCode, String description);

    void shouldOverrideUrlLoading(WebView view, String url);
}
