/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: the entry that
 * the app's QQ share goes through. QQ itself can't be reached from here, so every share is answered
 * with an error (see QQShare).
 */
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    /** No QQ screen was opened, so there is no result to hand on. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
