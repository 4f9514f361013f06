/*
 * Stand-in for the keep-alive library (com.water.richprocess) that the RichPush SDK runs on; no
 * registry serves it. It keeps the registered daemons (IDaemonService) running in a host service
 * with a periodic heartbeat, and gives the process helpers the SDK calls. Only called members.
 */
package com.water.richprocess;

import android.content.Context;

/** The application the library runs its services for. */
public class RichApplication {
    private static Context instance;

    public static void setInstance(Context context) {
        instance = context.getApplicationContext();
    }

    public static Context getInstance() {
        return instance;
    }
}
