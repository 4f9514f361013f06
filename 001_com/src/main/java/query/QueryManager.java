package query;

import com.chinamobile.ots.saga.license.listener.LicenseGroupMsgHandler;
import com.chinamobile.ots.saga.license.listener.LicenseListener;
import com.chinamobile.ots.saga.license.wrapper.LicenseWrapper;

/**
 * Queries the licence server for the registration (the licence groups) of a licence key and the
 * phone number it was registered with.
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
        LicenseGroupMsgHandler handler = new LicenseGroupMsgHandler();
        handler.setLicenseListener(new LicenseListener() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
        new LicenseWrapper().licenseGroup(key, phoneNo, handler);
    }

    public synchronized void release() {
        instance = null;
    }
}
