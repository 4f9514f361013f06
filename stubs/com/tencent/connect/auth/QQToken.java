/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.connect.auth): the app id a request is made for.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
