/*
 * Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi.SDKInitializer): the map engine is not
 * rebuilt; initialize only keeps the application context, so that the callers' start runs on (the
 * searches use it).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The application context kept, for the searches (null before initialize). */
    public static Context getContext() {
        return context;
    }
}
