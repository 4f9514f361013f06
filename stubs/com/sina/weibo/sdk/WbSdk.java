/*
 * Stand-in for the Weibo share SDK (the old API that the share screen calls; the one registry
 * package, version 11, has another API). Weibo's sign-in and share service is not rebuilt: this
 * keeps the app's registration, and the share handler answers as the SDK does when the Weibo
 * client cannot be reached or the user backs out. Only the members the project calls.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static boolean isInstalled() {
        return authInfo != null;
    }
}
