package report;

import heartbeat.HeartbeatManager;
import sdk.SdkOptions;

/**
 * The probe's reporting to its server once it is registered: the heartbeat.
 */
public final class ReportManager {
    private static ReportManager instance;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public ReportManager init(SdkOptions options) {
        return this;
    }

    public void start() {
        HeartbeatManager.getInstance().init().startHeartbeat();
    }

    public void stop() {
        HeartbeatManager.releaseSaga();
    }
}
