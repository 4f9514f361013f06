package com.zendarel.video.mgsv_palyer_sdk.tools;

/**
 * Result of one of the SDK's server requests: the answer on success; on failure a message and the
 * exception of the last attempt (null when the server answered with an error code).
 */
public interface MGSVNetHandler2 {

    void onSuccess(String result);

    void onFail(String result, Exception e);

    /** A failure told by its message alone; most handlers take the one with the exception. */
    default void onFail(String result) {
    }
}
