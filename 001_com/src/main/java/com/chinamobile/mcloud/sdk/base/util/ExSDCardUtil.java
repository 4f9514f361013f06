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
        } else if (sm != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            for (File appDir : context.getExternalFilesDirs(null)) {
                StorageVolume volume = appDir != null ? sm.getStorageVolume(appDir) : null;
                String appPath = appDir != null ? appDir.getAbsolutePath() : "";
                int end = appPath.indexOf("/Android/");
                if (volume != null && end > 0 && "mounted".equals(volume.getState())) {
                    paths.add(appPath.substring(0, end));
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}
