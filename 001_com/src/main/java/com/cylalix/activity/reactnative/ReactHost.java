package com.cylalix.activity.reactnative;

import android.content.Context;

/**
 * Preloads the home's script page (PreloadReactActivity). The script engine is not in the tree, so
 * the host only keeps whether the page was loaded; reset (on a city change or a read message) makes
 * the next load run again, and each load that runs reports to its callback.
 */
public class ReactHost {
    private static boolean loaded;

    public static synchronized void load(ReactLoadCallback callback, Context context, boolean force) {
        if (loaded && !force) {
            return;
        }
        loaded = true;
        callback.onLoaded(context);
    }

    public static synchronized void reset() {
        loaded = false;
    }
}
