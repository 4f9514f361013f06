/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls. initLibrary is the SDK's licence check of the app's key against its
 * maker's server, which cannot be reached: it always refuses.
 */
package com.ixvevik.player;

import android.content.Context;

public class MGMediaFactory {

    /** Checks the app's key; this stand-in refuses every key. */
    public static boolean initLibrary(String key, Context context) {
        return false;
    }

    public static void initSDK(Context context) {
    }
}
