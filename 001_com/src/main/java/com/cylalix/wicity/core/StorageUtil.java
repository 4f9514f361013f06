package com.cylalix.wicity.core;

import android.content.Context;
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

    /** Where downloaded light-app packages (.wgt) are kept, made when missing. */
    public static File getWidgetDir(Context context) {
        return appDir(context, "widget");
    }

    /** Where apps that light apps ask for are downloaded, made when missing. */
    public static File getDownloadDirectory(Context context) {
        return appDir(context, "download");
    }

    private static File appDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
