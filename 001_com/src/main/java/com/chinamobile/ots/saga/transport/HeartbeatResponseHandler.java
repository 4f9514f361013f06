/*
 * Relays each StandbyCallback result to the HeartbeatNotifier that HeartbeatSender attached for
 * that request; with no notifier set, results are dropped.
 */
package com.chinamobile.ots.saga.transport;

import com.chinamobile.ots.saga.notify.HeartbeatNotifier;
import com.chinamobile.ots.saga.standby.callback.StandbyCallback;

public final class HeartbeatResponseHandler implements StandbyCallback {
    public HeartbeatNotifier notifier = null;

    @Override
    public final void onFailure(String errorMsg) {
        if (notifier != null) {
            notifier.notifyFailure(errorMsg);
        }
    }

    @Override
    public final void onSuccess(int statusCode, String result) {
        if (notifier != null) {
            notifier.notifySuccess(result);
        }
    }

}
