/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.connect.share): shares to QQ. QQ can't be
 * reached from here, so each share is answered on the listener with the SDK's "QQ not available"
 * error.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShare {
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";

    public QQShare(Context context, QQToken token) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not available", null));
        }
    }
}
