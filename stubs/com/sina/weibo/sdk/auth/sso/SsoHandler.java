/*
 * Stand-in for the Weibo SDK's sign-in (see com.sina.weibo.sdk.WbSdk). Weibo's sign-in service is
 * not rebuilt: a sign-in fails as the SDK reports when neither the Weibo client nor its web page
 * can be reached.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        listener.onFailure(new WbConnectErrorMessage("weibo unreachable"));
    }

    /** A result that comes back to the screen ends the sign-in as cancelled. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener != null) {
            listener.cancel();
        }
    }
}
