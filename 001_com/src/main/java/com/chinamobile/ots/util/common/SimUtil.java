package com.chinamobile.ots.util.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * What the SIM card tells: operator, subscriber, serial and roaming. "N/A" when it cannot be read.
 */
public class SimUtil {
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The operator of the SIM by its MCC and MNC, or its own name for another operator. */
    public static String getOperatorInfo(Context context) {
        try {
            String code = telephony(context).getSimOperator();
            if (code != null && code.startsWith("460")) {
                String mnc = code.substring(3);
                if (mnc.equals("00") || mnc.equals("02") || mnc.equals("04") || mnc.equals("07") || mnc.equals("08")) {
                    return "中国移动";
                } else if (mnc.equals("01") || mnc.equals("06") || mnc.equals("09")) {
                    return "中国联通";
                } else if (mnc.equals("03") || mnc.equals("05") || mnc.equals("11")) {
                    return "中国电信";
                }
            }
            String name = telephony(context).getSimOperatorName();
            return name == null || name.length() == 0 ? "N/A" : name;
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String getImsi(Context context) {
        try {
            String imsi = telephony(context).getSubscriberId();
            return imsi == null ? "N/A" : imsi;
        } catch (Exception e) {
            return "N/A";
        }
    }

    /** Digits 4 and 5 of the IMSI, or fallback when it has none. */
    public static String getMncFromImsi(String imsi, String fallback) {
        return imsi != null && imsi.length() >= 5 && imsi.matches("\\d+") ? imsi.substring(3, 5) : fallback;
    }

    public static String getRoamingStatus(Context context) {
        try {
            return telephony(context).isNetworkRoaming() ? "roaming" : "no_roaming";
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String getSimSerialNumber(Context context) {
        try {
            String serial = telephony(context).getSimSerialNumber();
            return serial == null ? "N/A" : serial;
        } catch (Exception e) {
            return "N/A";
        }
    }

    public static String getSimStateName(Context context) {
        try {
            switch (telephony(context).getSimState()) {
                case TelephonyManager.SIM_STATE_READY:
                    return "ready";
                case TelephonyManager.SIM_STATE_ABSENT:
                    return "absent";
                default:
                    return "not ready";
            }
        } catch (Exception e) {
            return "N/A";
        }
    }
}
