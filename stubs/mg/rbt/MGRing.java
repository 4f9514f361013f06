/*
 * Stand-in for the ring-back tone SDK's entry (mg.rbt.MGRing, which no registry serves). The SDK's
 * ring service and pages are not rebuilt: it keeps the application and the host's business listener,
 * which it asks for the user's token once it has it and when a page of its own is asked for; its
 * callback keeps the token that the host's login gives and drops it at the host's logout. A page's
 * route is kept, not opened.
 */
package mg.rbt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MGRing {
    private static Context context;
    private static boolean debug;
    private static IBusinessListener businessListener;
    private static String token;
    private static final List<String> routes = new ArrayList<>();

    public static void initialize(Application application, boolean isDebug) {
        context = application.getApplicationContext();
        debug = isDebug;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void setBusinessListener(IBusinessListener listener) {
        businessListener = listener;
        askToken();
    }

    private static void askToken() {
        Bundle ask = new Bundle();
        ask.putString("actionType", "getToken");
        requestAction(ask, MGRing::onHostAction);
    }

    /** The host's answers through the SDK's callback: a login's token, or a logout. */
    private static void onHostAction(Bundle params) {
        if ("doLoginAction".equals(params.getString("doActionType"))) {
            token = params.getString("token");
        } else if ("doLogoutAction".equals(params.getString("doActionType"))) {
            token = null;
        }
    }

    /** The user's token that the host gave, null before it answered or after its logout. */
    public static String getToken() {
        return token;
    }

    /** Asks the host to act, as the SDK's screens do; null without a listener. */
    public static Bundle requestAction(Bundle params, ICallBack callback) {
        return businessListener == null ? null : businessListener.onAction(callback, params);
    }

    /** Opens one of the SDK's own pages by its route, for the host's user: the pages are not rebuilt, the route is kept. */
    public static void gotoPageWithRoute(Activity activity, String route) {
        routes.add(route);
        askToken();
    }

    /** The routes asked for, in order. */
    public static List<String> getRoutes() {
        return new ArrayList<>(routes);
    }

    /** Reports an event to the SDK's own log: not rebuilt. */
    public static void reportEvent(String event, Map<String, Object> data) {
    }
}
