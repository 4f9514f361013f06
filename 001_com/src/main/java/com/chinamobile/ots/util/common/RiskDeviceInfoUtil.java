package com.chinamobile.ots.util.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * The device identifiers that need a privileged permission; "N/A" when the system refuses them.
 */
public class RiskDeviceInfoUtil {
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "N/A" : imei;
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "N/A" : mac;
        } catch (Exception e) {
            return "N/A";
        }
    }
}
