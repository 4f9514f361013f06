package cn.evledex.richpush.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preference files, private to the app.
 */
public class SharedPrefsFactory {
    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
