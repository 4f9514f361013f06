package common;

import android.app.Activity;
import android.content.Context;

/**
 * Whether the device may be asked through this context (its identifiers, its network): a context
 * that is there and not an activity that is ending.
 */
public class ContextChecker {

    public static boolean isAllowed(Context context) {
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
