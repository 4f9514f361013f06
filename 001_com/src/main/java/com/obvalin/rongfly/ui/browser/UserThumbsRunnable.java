/*
 * Serializes the avatar result to JSON and calls the page's JS callback, whose name the activity
 * holds, with that JSON string.
 */
package com.obvalin.rongfly.ui.browser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class UserThumbsRunnable implements Runnable {
    final UserInfoReceiver receiver;
    final RFBrowserActivity.H5UserThumbResult result;

    UserThumbsRunnable(UserInfoReceiver receiver, RFBrowserActivity.H5UserThumbResult result) {
        this.receiver = receiver;
        this.result = result;
    }

    @Override
    public void run() {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        receiver.activity.callJsCode(receiver.activity.mUserThumbsJSCallback, gson.toJson(result), true); // 结果
    }
}
