package com.zendarel.utils;

import android.content.Context;

import com.zendarel.utils.net.HttpRequest;

import org.json.JSONArray;

/**
 * The ad's tracking addresses (exposure, click, quartiles...): each is fetched once, in the
 * background; their answers are not used.
 */
public class MonitorUtil {

    public static void sendMonitor(Context context, JSONArray urls, String adUnitId) {
        if (urls == null) {
            return;
        }
        for (int i = 0; i < urls.length(); i++) {
            String url = urls.optString(i);
            if (url != null && url.startsWith("http")) {
                startMonitorRequest(url, null);
            }
        }
    }

    public static void startMonitorRequest(String url, HttpRequest.HttpRequestListener listener) {
        HttpRequest request = new HttpRequest();
        request.setRequest(url, null, null);
        request.startRequest(listener);
    }
}
