package com.zendarel.mgsv.sdk.jsbridge;

/** Stand-in for the JsBridge library's answer to the page (renamed copy bundled by the SDK). */
public interface CallBackFunction {
    void onCallBack(String data);
}
