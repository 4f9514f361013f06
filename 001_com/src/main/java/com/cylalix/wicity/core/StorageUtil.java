package com.cylalix.wicity.core;

import android.os.Environment;

import java.io.File;

/**
 * Where the client keeps its pictures: the shared storage when it is mounted, else null.
 */
public class StorageUtil {

    public static File getStorageDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }
}
