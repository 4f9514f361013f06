/*
 * Stand-in for the CMCC contact sync SDK (see ContactSyncManager): the interval sync's settings,
 * kept in the app's preferences; the sync mode is -1 until one is set.
 */
package com.chinamobile.icloud.im.sync.interval.util;

import android.content.Context;

public class IntervalSP {

    public static int getSyncMode(Context context) {
        return context.getSharedPreferences("interval_sync", Context.MODE_PRIVATE).getInt("sync_mode", -1);
    }
}
