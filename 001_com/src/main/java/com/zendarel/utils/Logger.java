package com.zendarel.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The ad SDK's log. d, i, w and e always go to logcat; the _dev forms and writeLog only while
 * debug logging is on (the "debug_mode" parameter of a request), writeLog then also to the file
 * ad_sdk_log.txt in the app's files folder.
 */
public class Logger {

    private static boolean debugLogging = false;

    public static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    public static boolean isDebugLogging() {
        return debugLogging;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d_dev(String tag, String msg) {
        if (debugLogging) {
            d(tag, msg);
        }
    }

    public static void i_dev(String tag, String msg) {
        if (debugLogging) {
            i(tag, msg);
        }
    }

    public static void w_dev(String tag, String msg) {
        if (debugLogging) {
            w(tag, msg);
        }
    }

    public static void e_dev(String tag, String msg) {
        if (debugLogging) {
            e(tag, msg);
        }
    }

    /** Writes one line at the given android.util.Log priority. */
    public static synchronized void writeLog(Context context, String msg, int priority) {
        if (!debugLogging) {
            return;
        }
        Log.println(priority, "Ad_Android_SDK", String.valueOf(msg));
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), "ad_sdk_log.txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + msg + "\n");
        } catch (Exception e) {
            Log.e("Ad_Android_SDK", "log not written: " + e);
        }
    }
}
