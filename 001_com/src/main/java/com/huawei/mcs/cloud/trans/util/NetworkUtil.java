/*
 * Classifies the current connection into one of the int constants below. getNetType checks the
 * active network: no active or unconnected network gives NET_TYPE_NONE, and WiFi gives
 * NET_TYPE_WLAN. A mobile network is handed to getMobileNetworkType, which maps TelephonyManager
 * radio types to 2G, 3G or 4G.
 */
package com.huawei.mcs.cloud.trans.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.huawei.tep.utils.Logger;

public class NetworkUtil {

    /**
     * These values are what getNetType returns; they are not ordered by speed, since NET_TYPE_4G
     * is 4 while NET_TYPE_WLAN is 3.
     */
    public static final int NET_TYPE_NONE = 0;
    public static final int NET_TYPE_2G = 1;
    public static final int NET_TYPE_3G = 2;
    public static final int NET_TYPE_WLAN = 3;
    public static final int NET_TYPE_4G = 4;

    private static String TAG = "NetworkUtil";

    public static int getNetType(Context context) {
        int netType = NET_TYPE_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetworkInfo() == null) {
            Logger.d(TAG, "checkNetStatus -0 ConnectivityManager = null or getActiveNetworkInfo() = null");
            return netType;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A connected network that is neither WiFi nor mobile, such as Ethernet, falls through and
        // also returns NET_TYPE_NONE.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NET_TYPE_WLAN;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = getMobileNetworkType(context);
            }
            Logger.d(TAG, "checkNetStatus -0 ConnectivityManager = null or getActiveNetworkInfo() " + netType);
        }
        return netType;
    }

    /**
     * Returns 2G when TelephonyManager is unavailable. Radio types not listed in either group,
     * including LTE and NETWORK_TYPE_UNKNOWN, fall out of the switch and are reported as 4G.
     */
    private static int getMobileNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return NET_TYPE_2G;
        }

        switch (tm.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NET_TYPE_3G;
        }
        return NET_TYPE_4G;
    }

}
