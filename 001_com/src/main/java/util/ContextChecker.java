package util;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a context may still be used: there, and not an activity that is ending.
 */
public class ContextChecker {

    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
