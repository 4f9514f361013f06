/*
 * After an image download finishes, opens the app's send screen with the local file path so the
 * image can be forwarded. The intent marks it as a non-message forward of type 1.
 */
package com.obvalin.rongfly.ui.browser;

import android.content.Intent;

import com.obvalin.androidbase.utils.log.LogObvalin;

class ForwardImageListener implements RFBrowserActivity.OnDownloadImageListener {
    final RFBrowserActivity activity;

    ForwardImageListener(RFBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * 下载图片后转发
     */
    @Override
    public void onFinish(final String path) {
        LogObvalin.i(RFBrowserActivity.TAG, "下载图片路径 " + path);
        final Intent i = new Intent("com.obvalin.rongfly.send");
        i.putExtra("ForwardIsMessage", false);
        i.putExtra("ForwardMessageType", 1);
        // The path is placed between quotes as is, giving content such as {"imgpath":"/x/y.jpg"}.
        i.putExtra("ForwardMessageContent", "{\"imgpath\":\"" + path + "\"}");

        activity.startActivity(i);
    }
}
