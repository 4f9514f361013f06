package com.zendarel.video.mgsv_palyer_sdk.tools;

/**
 * Result of one of the SDK's server requests: the answer on success, a message on failure.
 */
public interface MGSVNetHandler {

    void onSuccess(String result);

    void onFail(String result);
}
