/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: asks Android's
 * WifiManager for a scan of the access points around.
 */
package com.cmcc.api.fpp.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiScanner {

    private static WifiScanner instance;
    private final Context context;

    private WifiScanner(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized WifiScanner getInstance(Context context) {
        if (instance == null) {
            instance = new WifiScanner(context);
        }
        return instance;
    }

    public boolean startScan() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.startScan();
    }
}
