package com.cylalix.util;

import android.content.Context;

/**
 * The banners' cache, one instance a process; the banner view only keeps it.
 */
public class MediaScanCompletedListener {

    private static MediaScanCompletedListener instance;

    public static synchronized MediaScanCompletedListener get(Context context) {
        if (instance == null) {
            instance = new MediaScanCompletedListener();
        }
        return instance;
    }
}
