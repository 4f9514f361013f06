/*
 * Stand-in for the ring-back tone SDK's entry (mg.rbt.MGRing, which no registry serves). The SDK's
 * ring service is not rebuilt: it keeps the application and the host's business listener, which it
 * asks to act.
 */
package mg.rbt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class MGRing {
    private static Context context;
    private static boolean debug;
    private static IBusinessListener businessListener;

    public static void initialize(Application application, boolean isDebug) {
        context = application.getApplicationContext();
        debug = isDebug;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void setBusinessListener(IBusinessListener listener) {
        businessListener = listener;
    }

    /** Asks the host to act, as the SDK's screens do; null without a listener. */
    public static Bundle requestAction(Bundle params, ICallBack callback) {
        return businessListener == null ? null : businessListener.onAction(callback, params);
    }

    /** Opens one of the SDK's own pages by its route: the SDK's pages are not rebuilt. */
    public static void gotoPageWithRoute(Activity activity, String route) {
    }

    /** Reports an event to the SDK's own log: not rebuilt. */
    public static void reportEvent(String event, Map<String, Object> data) {
    }
}
