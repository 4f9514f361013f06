package com.cmic.common.activity;

import android.app.Activity;
import android.content.Context;

/**
 * Tells whether a context is an activity that can still show windows.
 */
public class ActivityStateHelper {

    private static final ActivityStateHelper INSTANCE = new ActivityStateHelper();

    public static ActivityStateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True for null, and for an activity that is finishing or destroyed.
     */
    public boolean isFinishedOrNull(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
