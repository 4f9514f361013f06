package com.obvalin.rongfly.utils;

import android.content.Context;

import com.obvalin.rongfly.core.modules.RFCoreUtils;

import java.io.File;

/**
 * Removes what the IM keeps on the device: the packed logs of the log upload (cache/logs, see
 * LogUploader) at each start, and all of the app's cached files, files and databases when data of
 * an older version is found.
 */
public class DataCleanUtils {

    /** Deletes the packed logs left by earlier uploads; RFCoreUtils.setApp must have run. */
    public static void deleteLogFiles() {
        delete(new File(RFCoreUtils.getApp().getApplication().getCacheDir(), "logs"));
    }

    public static void cleanAllData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getFilesDir());
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        deleteChildren(file);
        file.delete();
    }
}
