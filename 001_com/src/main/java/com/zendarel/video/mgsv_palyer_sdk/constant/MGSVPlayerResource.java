package com.zendarel.video.mgsv_palyer_sdk.constant;

import android.content.Context;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

/**
 * The player SDK's shared values: the config key and version that the host hands in, the user's
 * phone number, and the addresses of the SDK's server. The server's base address is the setting
 * "mgsv.server.url" (a system property), so that runs point it at this machine.
 */
public class MGSVPlayerResource {

    public static String CONFIG_KEY = "";
    public static String CONFIG_VERSION = "";

    private static final String DEFAULT_SERVER = "http://localhost:8089";
    private static final String AD_CHANNEL_ID = "0126";
    private static final String KEY_PHONE_NUMBER = "MEMBER_NUMBER";

    private static String server() {
        return System.getProperty("mgsv.server.url", DEFAULT_SERVER);
    }

    public static String getPhoneNumber(Context context) {
        String number = MGSVSharedPreferUtil.read(context, KEY_PHONE_NUMBER);
        return number == null ? "" : number;
    }

    public static void setPhoneNumber(Context context, String number) {
        MGSVSharedPreferUtil.write(context, KEY_PHONE_NUMBER, number);
    }

    /** The channel id for ads when the host gave none. */
    public static String getAdChannelId() {
        return AD_CHANNEL_ID;
    }

    /** The player configuration (POSTed with the config key and version). */
    public static String getConfig() {
        return server() + "/config";
    }

    /** The user's order (flow package) information for a pseudo code. */
    public static String getOrderInfos(String pseudoCode) {
        return server() + "/orderinfos?pcId=" + pseudoCode;
    }

    /** The same order information for the JS pages. */
    public static String getOrderInfosJS(String pseudoCode) {
        return server() + "/orderinfos/js?pcId=" + pseudoCode;
    }

    /** The page that gives the user's pseudo code (pcId) for a number or pseudo code. */
    public static String getAppCid(String number) {
        return server() + "/appcid?number=" + number;
    }
}
