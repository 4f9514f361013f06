package com.obvalin.rongfly.imlib.sdk;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.core.service.RFProxy;

/** A process of the app has bound the main process's service (RFServiceFor3th) that it asks through RFProxy. */
class MediaScanCompletedListener implements RFProxy.IRFProxyBindEvent {
    private final RFApplicationWrapper wrapper;
    private final String processName;

    MediaScanCompletedListener(RFApplicationWrapper wrapper, String processName) {
        this.wrapper = wrapper;
        this.processName = processName;
    }

    @Override
    public void onConnected() {
        LogObvalin.i("RF_RFApplicationWrapper", processName + " bound to the main service");
    }
}
