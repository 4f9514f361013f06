/*
 * Stand-in for the Webtrends analytics SDK (com.webtrends.mobile.analytics), which no registry
 * serves: its configurator, under the short name the app calls it by. Nothing is collected or sent.
 */
package com.webtrends.mobile.analytics;

import android.app.Application;
import android.content.Context;

public class ba {
    private static Context context;

    /** Reads the SDK's settings for the application. */
    public static void a(Application application) {
        context = application;
    }

    /** Starts the collector for the context. */
    public static void a(Context c) {
        context = c;
    }
}
