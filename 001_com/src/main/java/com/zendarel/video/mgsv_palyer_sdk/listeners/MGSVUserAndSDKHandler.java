package com.zendarel.video.mgsv_palyer_sdk.listeners;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread for the messages between the SDK and the host (network changes,
 * rate switching); subclasses handle the codes.
 */
public class MGSVUserAndSDKHandler extends Handler {

    public MGSVUserAndSDKHandler() {
        super(Looper.getMainLooper());
    }
}
