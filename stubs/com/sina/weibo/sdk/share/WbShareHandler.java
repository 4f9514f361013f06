/*
 * Stand-in for the Weibo SDK's share handler (see com.sina.weibo.sdk.WbSdk). The Weibo client
 * that would post the message is not here: a message is not sent; the result that comes back to
 * the screen is a cancel when nothing came back, and otherwise a failure, as the SDK answers when
 * the client cannot be reached.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return WbSdk.isInstalled();
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (callback == null) {
            return;
        }
        if (data == null) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
