package common;

import android.content.SharedPreferences;

/**
 * Writes preference changes in the background.
 */
public class PreferenceUtils {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
