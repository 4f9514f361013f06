package com.chinamobile.mcloud.sdk.backup.imagebackup.image.util;

import android.content.Context;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.AutoSyncLogic;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync.db.LocalFileTable;

import java.io.File;

/** Records the files that the automatic backup queues. */
public class TransManagerUtil {

    /** A new file of a sync folder is queued for the cloud folder. */
    public static void addAutoTask(Context context, String path, String catalogId) {
        LocalFileTable.insertFile(context, catalogId, path, LocalFileTable.TYPE_AUTO,
                AutoSyncLogic.toFileBase(new File(path)).getCreateTime());
    }
}
