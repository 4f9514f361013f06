package com.zendarel.video.mgsv_palyer_sdk.widgets.network;

import android.content.Context;

/**
 * Addresses of the video content server that MGSVServer asks (details, play times, play history,
 * TV channels and programmes, search). Its base address is the setting "mgsv.server.url" (a system
 * property), as for MGSVPlayerResource, so that runs point it at this machine.
 */
public class MGSVResource {

    private static String server() {
        return System.getProperty("mgsv.server.url", "http://localhost:8089");
    }

    public static String getContentDetail(Context context) {
        return server() + "/content/detail/";
    }

    public static String getSubContentInfo(Context context) {
        return server() + "/content/sub";
    }

    public static String getPlayTime(Context context) {
        return server() + "/playtime";
    }

    public static String getPlayTimeLive(Context context) {
        return server() + "/playtime/live";
    }

    public static String getAddPlayHistoryUrl(Context context) {
        return server() + "/history/add";
    }

    public static String getTVData(Context context) {
        return server() + "/tv/channels/";
    }

    public static String getTVPorgramData(Context context) {
        return server() + "/tv/programmes/";
    }

    public static String getOpenSearch() {
        return server() + "/search/";
    }
}
