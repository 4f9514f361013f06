package heartbeat;

import com.chinamobile.ots.saga.heartbeat.HeartbeatService;
import com.chinamobile.ots.saga.client.ClientInfoProvider;

public class HeartbeatManager {
    private HeartbeatService sagaClient;
    private static HeartbeatManager instance;

    private HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }

        return instance;
    }

    /**
     * Stops the service whenever one exists, whether or not this manager created a client.
     */
    public static void releaseSaga() {
        if (HeartbeatService.getInstance() != null) {
            HeartbeatService.getInstance();
            HeartbeatService.stop();
        }

    }

    /**
     * Creates the client only once until stopHeartbeat clears it, and returns the singleton for
     * chaining.
     */
    public final HeartbeatManager init() {
        if (this.sagaClient == null) {
            HeartbeatService.getInstance();
            ClientInfoProvider provider = new ClientInfoProvider();
            this.sagaClient = HeartbeatService.withProvider(provider);
        }

        return instance;
    }

    /**
     * Clears the client, so init must run again before the next startHeartbeat.
     */
    public final void stopHeartbeat() {
        releaseSaga();
        HeartbeatService.reset();
        this.sagaClient = null;
    }

    /**
     * sagaClient is dereferenced without a check, so init must have run first.
     */
    public final void startHeartbeat() {
        this.sagaClient.setListener(new HeartbeatCallback(this));
        this.sagaClient.start();
    }
}
