package com.cylalix.log;

import android.content.Context;

import com.cylalix.bean.LogClientresponseinfos;
import com.cylalix.bean.resp.SearchSchema;

import java.util.Date;

/**
 * The screens' log calls, handed on to LogUtils' client logs: page visits and clicks, shares, the
 * time a login took (with an error record when it failed) and the exit of the main screens.
 */
public class PageLogger {

    /** A visit of the page or action name, of the given visit type ("4": page). */
    public static void logEvent(Context context, String type, String name) {
        LogUtils.AddstartVisit(context, type, name);
    }

    /** A visit as above, coming from the page lastjump ("" when none). */
    public static void logEvent(Context context, String type, String name, String lastjump) {
        LogUtils.AddstartVisit(context, type, name, lastjump);
    }

    /**
     * A search for keyword in the result tab type (2 apps, 3 goods, 4 shops), logged as a visit of
     * that tab; schema is the reply, null when the search failed.
     */
    public static void logSearch(Context context, String keyword, SearchSchema schema, int type) {
        LogUtils.AddstartVisit(context, String.valueOf(type), keyword);
    }

    /** The visit of the page name ends. */
    public static void logPageEnd(Context context, String name) {
        LogUtils.updateEndVisitLog(context, name);
    }

    /** A click on an advertisement (type "5") on the page, with its link and id. */
    public static void logClick(Context context, String type, String page, String url, String adId) {
        LogUtils.AddstartVisit(context, type, page, adId, url);
    }

    public static void logShare(Context context, String resCode, String resName, String shareType) {
        LogUtils.AddShareLog(context, resCode, resName, shareType);
    }

    public static void logAction(Context context, String resCode, String resName, String shareType) {
        logShare(context, resCode, resName, shareType);
    }

    /** A login that took duration ms; result "0" is success, anything else a failure. */
    public static void logLoginResult(Context context, String result, long duration) {
        LogClientresponseinfos response = LogUtils.addClientresponse();
        response.setStarttime(new Date(System.currentTimeMillis() - duration));
        LogUtils.updateClientresponse(response);
        if (!"0".equals(result)) {
            LogUtils.addClientErrorLog();
        }
    }

    public static void logResult(Context context, String result, long duration) {
        logLoginResult(context, result, duration);
    }

    /** The user leaves the app: the main screens' visits end. */
    public static void onExit(Context context) {
        LogUtils.exitMainActivityLog(context, false);
    }
}
