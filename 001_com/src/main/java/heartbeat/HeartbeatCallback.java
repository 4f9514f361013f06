package heartbeat;

import com.chinamobile.ots.saga.notify.HeartbeatListener;

import app.log.LogManager;

/**
 * Only logs each heartbeat result with an empty tag. The manager argument is not stored.
 */
final class HeartbeatCallback implements HeartbeatListener {
    HeartbeatCallback(HeartbeatManager manager) {
    }

    @Override
    public final void onSuccess(String message) {
        LogManager.log("", "111---onHeartbeatSuccess-->" + message);
    }

    @Override
    public final void onFailure(String message) {
        LogManager.log("", "111---onHeartbeatFailure-->" + message);
    }
}
