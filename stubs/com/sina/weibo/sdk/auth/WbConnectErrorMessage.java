/*
 * Stand-in for the Weibo SDK's sign-in failure (see com.sina.weibo.sdk.WbSdk).
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
