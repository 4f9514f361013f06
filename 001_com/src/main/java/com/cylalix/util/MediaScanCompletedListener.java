package com.cylalix.util;

import android.content.Context;

import java.io.File;

/**
 * The banners' disk cache: one folder under the app's cache directory, one instance a process.
 */
public class MediaScanCompletedListener {

    private static MediaScanCompletedListener instance;

    private final File dir;

    private MediaScanCompletedListener(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized MediaScanCompletedListener get(Context context) {
        if (instance == null) {
            instance = new MediaScanCompletedListener(new File(context.getCacheDir(), "banner_cache"));
        }
        return instance;
    }
}
