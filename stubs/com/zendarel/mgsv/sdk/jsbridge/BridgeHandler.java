package com.zendarel.mgsv.sdk.jsbridge;

/** Stand-in for the JsBridge library's handler (the SDK bundles a renamed copy that no registry serves). */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
