/*
 * On a long press, asks the WebView what lies under the touch and opens the image menu for that
 * image's URL. This happens only for a plain image or an image inside a link.
 */
package com.obvalin.rongfly.ui.browser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.obvalin.androidbase.utils.log.LogObvalin;

/**
 * 手势监听器
 */
class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RFBrowserActivity activity;

    LongPressGestureListener(RFBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        WebView.HitTestResult stMResult = activity.mWebView.getHitTestResult();
        if (stMResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                || stMResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // For both accepted hit types, getExtra returns the image's src URL.
            String url = stMResult.getExtra();
            LogObvalin.i(RFBrowserActivity.TAG, "长按了图片: " + url);
            activity.showHtmlImgMenu(url);
        }
    }
}
