package com.zendarel.mgsv.sdk.download.network;

/**
 * Result of one request of the SDK's download server: the answer on success, a message on failure.
 */
public abstract class MGSVDownloadHttpResponseCallback {

    public abstract void onSuccess(String response);

    public abstract void onFail(String message);
}
