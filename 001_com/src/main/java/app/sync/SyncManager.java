/*
 * Lazily created singleton around SyncCaseManager: setKey stores a key, cancels any running sync
 * and installs a new callback, and reset cancels, releases and drops the instance so the next
 * getInstance builds another.
 */
package app.sync;

import com.chinamobile.ots.saga.synccases.SyncCaseManager;
import com.chinamobile.ots.saga.synccases.callback.SyncCaseCallback;

public class SyncManager {
    private static SyncManager instance;

    private String key;

    private SyncManager() {
    }

    public static SyncManager getInstance() {
        if (SyncManager.instance == null) {
            synchronized (SyncManager.class) {
                if (SyncManager.instance == null) {
                    SyncManager.instance = new SyncManager();
                }
            }
        }
        return SyncManager.instance;
    }

    public static void reset() {
        SyncCaseManager.cancel();
        SyncCaseManager.release();
        instance = null;
    }

    public final SyncManager setKey(String key) {
        this.key = key;
        SyncCaseManager.cancel();
        SyncCaseManager.setCallback(new SyncCaseCallback());
        // Returns the static instance, not this, so after reset it yields null.
        return SyncManager.instance;
    }
}
