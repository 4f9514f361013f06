/*
 * Stand-in for the Amber user-experience (UEM) analytics SDK, which no registry serves: only the
 * members that the video SDK calls. Nothing is collected or sent; calls are logged.
 */
package com.zendarel.uem.statistics.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventAction {

    public static void onEvent(String eventName, Map<String, String> map, Context context, String appKey,
                               String channel) {
        Log.i("EventAction", eventName + " " + map);
    }
}
