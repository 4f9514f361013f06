/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: the entry that
 * the app's QQ share goes through. QQ itself can't be reached from here, so every share is answered
 * with an error (see QQShare).
 */
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
