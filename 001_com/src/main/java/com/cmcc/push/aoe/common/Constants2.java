package com.cmcc.push.aoe.common;

/**
 * The AOE service's running state: device ids, the gateway's address and ports, the SMS flags and
 * the comma-ended list of app ids it serves.
 */
public class Constants2 {
    public static final String aopVersion = "1.0";
    public static String deviceImsi;
    public static String lid;
    public static String lidSecret;
    /** The AOI push gateway; a setting, which SettingsStore may replace. */
    public static String aoiAddress = "push.example";
    public static int aoiPort = 80;
    public static int sslPort = 443;
    public static boolean sendSmsFlag;
    public static String msgId;
    public static String appIdList = "";
    private static byte[] desKey;

    public static void setDesKey(byte[] key) {
        desKey = key;
    }

    /** A gateway app id without its "+" (added) or "-" (removed) mark. */
    public static String toAppId(String value) {
        if (value != null && (value.startsWith("+") || value.startsWith("-"))) {
            return value.substring(1);
        }
        return value;
    }
}
