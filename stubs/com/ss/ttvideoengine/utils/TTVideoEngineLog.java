/*
 * Stand-in for the Volcengine player's log (com.ss.ttvideoengine.utils.TTVideoEngineLog): hands on
 * to Android's log.
 */
package com.ss.ttvideoengine.utils;

import android.util.Log;

public class TTVideoEngineLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
