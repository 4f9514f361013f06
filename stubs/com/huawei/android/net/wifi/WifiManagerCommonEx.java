package com.huawei.android.net.wifi;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Stand-in for the Huawei Wi-Fi extension of the vendor's SDK: its one call, the metered hint of
 * the current network, answered from the system's own metered flag.
 */
public class WifiManagerCommonEx {
    public static boolean getHwMeteredHint(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).isActiveNetworkMetered();
    }
}
