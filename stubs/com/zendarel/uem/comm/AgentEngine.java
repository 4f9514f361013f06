/*
 * Stand-in for the Amber user-experience (UEM) analytics SDK, which no registry serves: only the
 * members that the video SDK calls. Nothing is collected or sent; calls are logged.
 */
package com.zendarel.uem.comm;

import android.app.Application;
import android.util.Log;

public class AgentEngine {

    private static final String TAG = "AgentEngine";

    public static void collectOaid(boolean collect) {
    }

    public static void collectAppInfo(boolean collect) {
    }

    public static void collectLocation(boolean collect) {
    }

    public static void collectStation(boolean collectStation, boolean collectNeighbors) {
    }

    public static void userAgree(Application application, boolean agree) {
    }

    public static void start(Application application, String appKey, String channel) {
        Log.i(TAG, "start " + channel);
    }
}
