/*
 * Stand-in for the Amber user-experience (UEM) analytics SDK, which no registry serves: only the
 * members that the video SDK calls. Nothing is collected or sent; calls are logged.
 */
package com.zendarel.uem.miguvideo;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MGEvent {

    private static final String TAG = "MGEvent";

    public static void setExtra(Context context, String extra) {
    }

    public static void logQualityEvent(Context context, Map<String, String> map, String appKey, String channel) {
        Log.i(TAG, "quality " + map);
    }

    public static void logQualityEvent(Context context, String eventName, Map<String, String> map, String appKey,
                                       String channel) {
        Log.i(TAG, eventName + " " + map);
    }
}
