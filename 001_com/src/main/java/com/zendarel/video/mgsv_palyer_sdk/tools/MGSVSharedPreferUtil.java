package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The video SDK's stored values (user, member and config state), in one preferences file.
 */
public class MGSVSharedPreferUtil {

    private static final String FILE_NAME = "mgsv_player_sdk";

    /** Whether the mobile-data alert is still to be shown in this run of the app. */
    private static boolean is4GAlertThisTime = true;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored text, or null when there is none. */
    public static String read(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        return prefs(context).getString(key, null);
    }

    public static void writeB(Context context, String key, boolean value) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean readB(Context context, String key) {
        if (context == null || key == null) {
            return false;
        }
        return prefs(context).getBoolean(key, false);
    }

    public static void remove(Context context, String key) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().remove(key).apply();
    }

    /** True when the member state stored under "MEMBER" is "true". */
    public static boolean isVip(Context context) {
        return "true".equals(read(context, "MEMBER"));
    }

    public static boolean isIs4GAlertThisTime() {
        return is4GAlertThisTime;
    }

    public static void setIs4GAlertThisTime(boolean alert) {
        is4GAlertThisTime = alert;
    }
}
