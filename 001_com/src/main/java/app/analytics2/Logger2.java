package app.analytics2;

import android.util.Log;

import app.session.DeviceInfo;

/**
 * The analytics SDK's log (tag "MGAnalitics"); debug lines only in debug mode.
 */
public class Logger2 {
    private static final String TAG = "MGAnalitics";

    public static void debug(String message) {
        if (DeviceInfo.debugMode) {
            Log.d(TAG, message);
        }
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
