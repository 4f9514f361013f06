package com.zendarel.video.mgsv_palyer_sdk.widgets.network;

import android.content.Context;

/**
 * Addresses of the video content server that MGSVServer asks (details, play times, play history,
 * TV channels and programmes, search), and that the SDK's own server client asks (member state,
 * settings, CDN domains, login, collections, display pages, play addresses). Its base address is the setting "mgsv.server.url" (a system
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
        return server() + "/playtime/";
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

    public static String getMember() {
        return server() + "/member";
    }

    public static String getImgSettings() {
        return server() + "/settings/img";
    }

    public static String getCdnDomain() {
        return server() + "/settings/cdn";
    }

    public static String getLogin() {
        return server() + "/user/login";
    }

    public static String getImplicitLogin() {
        return server() + "/user/login/implicit";
    }

    public static String getLogout() {
        return server() + "/user/logout";
    }

    public static String getCollectionList() {
        return server() + "/collection/list";
    }

    public static String getDeleteCollection() {
        return server() + "/collection/delete";
    }

    public static String getPlayHistoryList() {
        return server() + "/history/list";
    }

    public static String getDeletePlayHistory() {
        return server() + "/history/delete";
    }

    public static String getDisplayLayoutComps() {
        return server() + "/display/comps/";
    }

    public static String getPlayUrl() {
        return server() + "/playurl/";
    }

    /** Another address of the content server, by its path. */
    public static String getUrl(String path) {
        return server() + path;
    }
}
