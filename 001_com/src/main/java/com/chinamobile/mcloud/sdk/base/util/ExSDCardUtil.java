package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage volumes that are mounted (Android 7 and later ask the StorageManager for them).
 */
public class ExSDCardUtil {

    public static String[] getSDCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            for (StorageVolume volume : sm.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null && "mounted".equals(volume.getState())) {
                    paths.add(dir.getAbsolutePath());
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
