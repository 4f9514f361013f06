package service;

import android.content.Context;

import app.scan.ExtInfoManager;
import heartbeat.HeartbeatManager;

/**
 * The background services of the OTS SDK: the scan of pending test commands and the heartbeat.
 */
public final class ServiceManager {
    private static ServiceManager instance;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    /** Stops the command scan and the heartbeat. */
    public void stop(Context context) {
        ExtInfoManager.stopTimer();
        HeartbeatManager.releaseSaga();
    }

    public synchronized void release() {
        instance = null;
    }
}
