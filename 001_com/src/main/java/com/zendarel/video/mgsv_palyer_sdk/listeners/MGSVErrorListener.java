package com.zendarel.video.mgsv_palyer_sdk.listeners;

/**
 * Receives the SDK's errors as JSON: code, msg and extra (url, content).
 */
public interface MGSVErrorListener {

    void onError(String errorJson);
}
