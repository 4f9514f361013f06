package com.cmcc.nqweather.http;

import android.content.Context;

import com.cylalix.wicity.china.R;

/**
 * What every weather request says of the app: its package and the server it goes to (the setting
 * nqweather_server_url).
 */
public class RequestHeader {

    static String packageName = "";
    static String serverUrl;

    public static void init(Context context) {
        packageName = context.getPackageName();
        serverUrl = context.getString(R.string.nqweather_server_url);
    }
}
