package com.cylalix.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the wicity screen that was resumed last (MainTabActivity reports itself in onResume).
 */
public class ActivityUtils {
    private static WeakReference<Activity> resumed = new WeakReference<Activity>(null);

    public static void onActivityResumed(Activity activity) {
        resumed = new WeakReference<Activity>(activity);
    }
}
