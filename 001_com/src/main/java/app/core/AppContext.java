package app.core;

import android.content.Context;

/**
 * The Context that the analytics SDK was started with (MGAnalitics.init), for its files and
 * preferences.
 */
public class AppContext {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }
}
