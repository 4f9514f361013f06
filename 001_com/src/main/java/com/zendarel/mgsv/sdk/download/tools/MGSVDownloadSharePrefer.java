/*
 * Stores and reads string values in one private SharedPreferences file. read and write do nothing
 * when the context is null or the key is empty, and read then returns null. A missing key makes
 * read return "". remove has no such check. Writes use commit, so the caller blocks until the file
 * is written.
 */
package com.zendarel.mgsv.sdk.download.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class MGSVDownloadSharePrefer {

    private static final String PREFERENCES_NAME = "cn_valrerex_mgsv_video_download";

    public static String read(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void remove(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void write(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
