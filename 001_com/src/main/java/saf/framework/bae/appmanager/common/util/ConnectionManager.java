package saf.framework.bae.appmanager.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's data connections, as the record upload chooses its way out: Wi-Fi, the mobile
 * network, and whether the mobile network goes through the CMWAP gateway.
 */
public class ConnectionManager {

    private static ConnectionManager instance;

    private final ConnectivityManager connectivity;

    private ConnectionManager(Context context) {
        connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionManager(context);
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private boolean isConnected(int type) {
        NetworkInfo info = connectivity.getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    public boolean isWifiNetworkAvailable() {
        return isConnected(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isMobileNetworkAvailable() {
        return isConnected(ConnectivityManager.TYPE_MOBILE);
    }

    /** The active mobile network's access point is CMWAP. */
    @SuppressWarnings("deprecation")
    public boolean isCMWAPDefaultAPN() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                && "cmwap".equalsIgnoreCase(info.getExtraInfo());
    }
}
