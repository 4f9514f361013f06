package com.cmic.cmlife.common.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache: the internal and external cache folders (images, HTTP answers and web data
 * live there), measured for the settings screen and emptied on request.
 */
public class CacheUtil {

    /**
     * The size of both cache folders, as text such as "1.20 MB".
     */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Deletes what both cache folders hold; the folders stay.
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
