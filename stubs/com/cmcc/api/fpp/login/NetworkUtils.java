/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the kind of the
 * active connection (Android's ConnectivityManager) and, on mobile data, its APN.
 */
package com.cmcc.api.fpp.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static String apn = "";

    /** "WIFI", "MOBILE", another type name, or null without a connection; remembers the APN. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : info.getTypeName();
    }

    /** 2 on the cmwap or cmnet APN (sent through its proxy), 1 on another APN (sent directly). */
    public static int getApnType() {
        return isCmwap() || isCmnet() ? 2 : 1;
    }

    public static boolean isCmwap() {
        return apn.contains("cmwap");
    }

    public static boolean isCmnet() {
        return apn.contains("cmnet");
    }
}
