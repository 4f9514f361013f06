package query;

import com.chinamobile.ots.saga.license.LicenseManager;
import com.chinamobile.ots.saga.license.listener.LicenseListener;

/**
 * Queries the licence server for the registration of this probe (its licence groups).
 */
public final class QueryManager {
    private static QueryManager instance;
    public static synchronized QueryManager getInstance() {
        if (instance == null) {
            instance = new QueryManager();
        }
        return instance;
    }

    public QueryManager init(String key) {
        return this;
    }

    public void query(String key, String phoneNo, final QueryCallback callback) {
        LicenseManager.getInstance().queryLicenseGroup(new LicenseListener() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    public synchronized void release() {
        instance = null;
    }
}
