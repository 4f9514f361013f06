package com.zendarel.utils.download.util.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Where downloads can go and how much room is left there.
 */
public class SDCardHelper {

    public static boolean checkSDCardStatus() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Free bytes in the folder's file system (0 when it cannot be read). */
    public static long getAvailableSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Free bytes in the app's own storage. */
    public static long getAvaliableMemSpace(Context context) {
        return getAvailableSpace(context.getFilesDir().getAbsolutePath());
    }
}
