/*
 * Reads and writes strings in the "richpush" SharedPreferences file obtained from
 * SharedPrefsFactory. The methods ending in 3 take the context from the application of
 * RichPushManager's singleton; those ending in 2 take it from the caller.
 */
package cn.evledex.richpush.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.evledex.richpush.RichPushManager;
import cn.evledex.richpush.sp.SharedPrefsFactory;

/**
 * 类描述;sp操作
 *
 */
public class RichPrefs {

    public static String getString3(String s, String failedName) {
        SharedPreferences prefs = SharedPrefsFactory.getPrefs(RichPushManager.getInstance().getApplication(), "richpush");
        // The second argument is returned when the key is absent.
        return prefs.getString(s, failedName);
    }

    public static void putString3(String s, String failedName) {
        SharedPreferences prefs = SharedPrefsFactory.getPrefs(RichPushManager.getInstance().getApplication(), "richpush");
        // apply updates memory at once and writes to disk in the background; the second argument
        // is the value stored.
        prefs.edit().putString(s, failedName).apply();
    }


    public static String getString2(Context context, String s, String defaultValue) {
        SharedPreferences prefs = SharedPrefsFactory.getPrefs(context, "richpush");
        return prefs.getString(s, defaultValue);

    }

    public static void putString2(Context context, String s, String defaultValue) {
        SharedPreferences prefs = SharedPrefsFactory.getPrefs(context, "richpush");
        // Stores the third argument as the value under key s, despite its parameter name.
        prefs.edit().putString(s, defaultValue).apply();
    }
}
