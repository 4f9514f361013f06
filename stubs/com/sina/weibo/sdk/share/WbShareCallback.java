/*
 * Stand-in for the Weibo SDK's share result listener (see com.sina.weibo.sdk.WbSdk).
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
