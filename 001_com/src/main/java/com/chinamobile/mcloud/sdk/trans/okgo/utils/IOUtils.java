package com.chinamobile.mcloud.sdk.trans.okgo.utils;

import java.io.Closeable;
import java.io.File;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            OkLogger.w("close failed: " + e);
        }
    }

    /** Makes the folder where it is not; false where it cannot be. */
    public static boolean createFolder(String path) {
        if (path == null) {
            return false;
        }
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /** Deletes the file, or the folder with all it holds; false where something stays. */
    public static boolean delFileOrFolder(String path) {
        return path != null && delFileOrFolder(new File(path));
    }

    private static boolean delFileOrFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFileOrFolder(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
