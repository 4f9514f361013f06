package com.chinamobile.ots.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * The state of the device's networks as report text: the active network, the mobile generation
 * ("2G", "3G", "LTE", "NR") and the Wi-Fi connection. A value that cannot be read is "N/A".
 */
public class NetworkUtil2 {
    private static final String NA = "N/A";

    private static NetworkInfo active(Context context) {
        try {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiInfo wifi(Context context) {
        try {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** "WIFI" or "MOBILE" for the connected network, "" when none is connected. */
    public static String getActiveNetworkType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /** The connected network's name (APN or SSID), null when none is connected. */
    public static String getActiveNetworkName(Context context) {
        NetworkInfo info = active(context);
        return info == null ? null : info.getExtraInfo();
    }

    public static boolean isWifiAvailable(Context context) {
        return "WIFI".equals(getActiveNetworkType(context));
    }

    /** The generation of the mobile data network: "2G", "3G", "LTE", "NR", or "" when unknown. */
    public static String getMobileNetworkType(Context context) {
        int type;
        try {
            type = telephony(context).getDataNetworkType();
        } catch (Exception e) {
            return "";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NR";
            default:
                return "";
        }
    }

    /** "WIFI" on Wi-Fi, else the mobile generation. */
    public static String getNetworkTypeLabel(Context context) {
        return isWifiAvailable(context) ? "WIFI" : getMobileNetworkType(context);
    }

    /** The mobile generation with the 2G and 3G standard of the operator, e.g. "TD-SCDMA". */
    public static String getNetworkTypeForOperator(Context context, String operator) {
        String type = getMobileNetworkType(context);
        boolean telecom = "中国电信".equals(operator);
        if (type.equals("2G")) {
            return telecom ? "CDMA" : "GSM";
        } else if (type.equals("3G")) {
            return telecom ? "CDMA2000" : "中国联通".equals(operator) ? "WCDMA" : "TD-SCDMA";
        }
        return type;
    }

    /** The radio technology's own name, e.g. "LTE" or "HSPA". */
    public static String getNetworkTypeName(Context context) {
        try {
            switch (telephony(context).getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return NA;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "HSPA";
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "TD-SCDMA";
                default:
                    String generation = getMobileNetworkType(context);
                    return generation.length() == 0 ? NA : generation;
            }
        } catch (Exception e) {
            return NA;
        }
    }

    public static String getDataConnectionState(Context context) {
        try {
            switch (telephony(context).getDataState()) {
                case TelephonyManager.DATA_CONNECTED:
                    return "connected";
                case TelephonyManager.DATA_CONNECTING:
                    return "connecting";
                case TelephonyManager.DATA_SUSPENDED:
                    return "suspended";
                default:
                    return "disconnected";
            }
        } catch (Exception e) {
            return NA;
        }
    }

    /** "无服务" (no service) or "服务中" (in service). */
    public static String getServiceStatus(Context context) {
        try {
            android.telephony.ServiceState state = telephony(context).getServiceState();
            return state != null && state.getState() == android.telephony.ServiceState.STATE_IN_SERVICE ? "服务中" : "无服务";
        } catch (Exception e) {
            return "无服务";
        }
    }

    public static String getCallState(Context context) {
        try {
            switch (telephony(context).getCallState()) {
                case TelephonyManager.CALL_STATE_RINGING:
                    return "ringing";
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    return "offhook";
                default:
                    return "idle";
            }
        } catch (Exception e) {
            return NA;
        }
    }

    /** The first IPv4 address of this device that is not the loopback, or "N/A". */
    public static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements(); ) {
                for (Enumeration<InetAddress> a = e.nextElement().getInetAddresses(); a.hasMoreElements(); ) {
                    InetAddress address = a.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return NA;
    }

    public static String getWifiSsid(Context context) {
        WifiInfo info = wifi(context);
        return info == null || info.getSSID() == null ? NA : info.getSSID().replace("\"", "");
    }

    public static String getWifiBssid(Context context) {
        WifiInfo info = wifi(context);
        return info == null || info.getBSSID() == null ? NA : info.getBSSID();
    }

    public static String getWifiRssi(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? NA : String.valueOf(info.getRssi());
    }

    public static String getWifiLinkSpeed(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? NA : String.valueOf(info.getLinkSpeed());
    }

    public static String getWifiFrequency(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? NA : String.valueOf(info.getFrequency());
    }

    public static String getWifiChannel(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? NA : String.valueOf(frequencyToChannel(info.getFrequency()));
    }

    public static String getWifiConnectionState(Context context) {
        WifiInfo info = wifi(context);
        return info == null ? NA : String.valueOf(info.getSupplicantState());
    }

    /** The Wi-Fi channel of a frequency in MHz: 2412 is 1, 5180 is 36; -1 outside both bands. */
    public static int frequencyToChannel(int frequency) {
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2407) / 5;
        } else if (frequency >= 4910 && frequency <= 5885) {
            return (frequency - 5000) / 5;
        }
        return -1;
    }
}
