package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.bean.SyncDirInfo;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.SyncDirTable;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sync folders (SyncDirTable) as the backup reads them: which local folders go to a cloud
 * folder, and whether its automatic backup is on. Read from the database on first use and again
 * on reloadSetting, after the screens change them.
 */
public class AutoSyncSetting {
    private static final AutoSyncSetting INSTANCE = new AutoSyncSetting();

    private List<SyncDirInfo> dirs;

    public static AutoSyncSetting getInstance() {
        return INSTANCE;
    }

    public synchronized void reloadSetting(Context context) {
        dirs = SyncDirTable.getSyncDirList(context);
    }

    private synchronized List<SyncDirInfo> dirs() {
        if (dirs == null) {
            reloadSetting(CloudSdkApplication.getInstance().getGlobalContext());
        }
        return dirs;
    }

    /** The local folders that back up into the cloud folder. */
    public List<String> getPICLocalPathList(String catalogId) {
        List<String> paths = new ArrayList<>();
        for (SyncDirInfo dir : dirs()) {
            if (catalogId.equals(dir.getCatalogID()) && dir.getLocalPath() != null
                    && !dir.getLocalPath().isEmpty() && !paths.contains(dir.getLocalPath())) {
                paths.add(dir.getLocalPath());
            }
        }
        return paths;
    }

    /** Whether the automatic backup into the cloud folder is on. */
    public boolean isSyncEnabledByID(String catalogId) {
        for (SyncDirInfo dir : dirs()) {
            if (catalogId.equals(dir.getCatalogID()) && dir.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the file lies in a local folder whose automatic backup is on. */
    public boolean isSyncEnabledByPath(String path) {
        for (SyncDirInfo dir : dirs()) {
            String local = dir.getLocalPath();
            if (dir.isEnabled() && local != null && !local.isEmpty() && path.startsWith(local + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
