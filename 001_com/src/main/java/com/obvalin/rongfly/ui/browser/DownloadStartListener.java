/*
 * Handles WebView download requests by giving any non-empty URL to whichever app can view it
 * through ACTION_VIEW, instead of downloading it in the browser.
 */
package com.obvalin.rongfly.ui.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.obvalin.androidbase.utils.log.LogObvalin;

class DownloadStartListener implements DownloadListener {
    final RFBrowserActivity activity;

    DownloadStartListener(RFBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * 交给系统下载和处理
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogObvalin.i(RFBrowserActivity.TAG, "下载文件: " + url);

        // An empty or null URL is dropped without a log entry.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogObvalin.i(RFBrowserActivity.TAG, "无法处理下载: " + url);
            }
        }
    }
}
