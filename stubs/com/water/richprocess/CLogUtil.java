/*
 * Stand-in for the keep-alive library (com.water.richprocess) that the RichPush SDK runs on; no
 * registry serves it. It keeps the registered daemons (IDaemonService) running in a host service
 * with a periodic heartbeat, and gives the process helpers the SDK calls. Only called members.
 */
package com.water.richprocess;

import android.util.Log;

/** The library's log: debug lines only while bDebug is set, errors always. */
public class CLogUtil {
    private static final String TAG = "RichProcess";
    public static boolean bDebug = false;

    public static void D(String msg) {
        D(TAG, msg);
    }

    public static void D(String tag, String msg) {
        if (bDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void I(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void E(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
