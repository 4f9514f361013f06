/*
 * Loads a page in the browser's WebView. It refreshes the current user info, combines the URL,
 * sets the headers for it, records it as the previous URL, prepares the view, then loads it with
 * the extra header map.
 */
package com.obvalin.rongfly.ui.browser;

import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;

class LoadUrlRunnable implements Runnable {
    final RFBrowserActivity activity;
    final String url;

    LoadUrlRunnable(RFBrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.getCurrentUserInfo();
        String url = activity.combineUrl(this.url);
        // An empty combined URL is only logged; the steps below still run with it.
        if (TextUtils.isEmpty(url)) {
            LogObvalin.e(RFBrowserActivity.TAG, "非法的URL地址: [" + url + "]");
        }
        activity.setHttpHeaders(url);
        activity.mPreUrl = url;

        activity.prepareLoadUrl();
        activity.mWebView.loadUrl(url, activity.mAppendHttpHeadParams);
    }
}
