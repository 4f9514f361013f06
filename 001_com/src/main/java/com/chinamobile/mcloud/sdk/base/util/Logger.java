package com.chinamobile.mcloud.sdk.base.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's log: each call goes to android.util.Log under the caller's tag.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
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

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Logs the text with any JSON object or array in it indented; text that holds no JSON is logged
     * as it is.
     */
    public static void printJson(String tag, String msg) {
        String text = String.valueOf(msg);
        int brace = text.indexOf('{');
        int bracket = text.indexOf('[');
        // Whichever of the two comes first starts the JSON.
        int start = bracket >= 0 && (brace < 0 || bracket < brace) ? bracket : brace;
        if (start >= 0) {
            String json = text.substring(start).trim();
            try {
                json = json.startsWith("{") ? new JSONObject(json).toString(2) : new JSONArray(json).toString(2);
                text = text.substring(0, start) + json;
            } catch (Exception e) {
                // not JSON: logged as given
            }
        }
        Log.d(tag, text);
    }
}
