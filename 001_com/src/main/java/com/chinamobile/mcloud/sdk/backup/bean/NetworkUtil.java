package com.chinamobile.mcloud.sdk.backup.bean;

import android.content.Context;

/**
 * The network checks of the backup screens, over the SDK's own (sdk.base.util.NetworkUtil), and the
 * kind of network under the codes that the backup module's messages use.
 */
public class NetworkUtil {
    public static final int NETWORK_2G = 335544323;
    public static final int NETWORK_3G = 335544324;
    public static final int NETWORK_WIFI = 335544325;
    public static final int NETWORK_4G = 335544330;
    public static final int NETWORK_NONE = 0;

    /** Whether a network is connected. */
    public static boolean checkNetwork(Context context) {
        return com.chinamobile.mcloud.sdk.base.util.NetworkUtil.isActiveNetworkConnected(context);
    }

    /** Whether a network is connected and usable. */
    public static boolean checkNetworkV2(Context context) {
        return com.chinamobile.mcloud.sdk.base.util.NetworkUtil.isActiveNetworkAvaliable(context);
    }

    public static boolean isWifiConn(Context context) {
        return com.chinamobile.mcloud.sdk.base.util.NetworkUtil.isWifiConnected(context);
    }

    /** NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_WIFI, or NETWORK_NONE without a network. */
    public static int getNetworkType(Context context) {
        switch (com.chinamobile.mcloud.sdk.base.util.NetworkUtil.getNetType(context)) {
            case 1:
                return NETWORK_2G;
            case 2:
                return NETWORK_3G;
            case 3:
                return NETWORK_WIFI;
            case 4:
                return NETWORK_4G;
            default:
                return NETWORK_NONE;
        }
    }
}
