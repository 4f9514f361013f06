package com.zendarel.utils.browser;

/**
 * The loading of an ad's page in the SDK's browser.
 */
public interface WebViewLoadListener {

    void loadData(String url, int ret);

    void onPageStarted();

    void onPageFinished();

    void onLoadError(int errorCode, String description);
}
