package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.autosync;

import com.chinamobile.mcloud.sdk.backup.imagebackup.manager.TaskEnum;

import java.util.List;

/** The automatic photo backup: its counts, and the end of its runs. */
public interface IAutoSyncLogic {

    /** Counts the photos of the folders not backed up yet and backed up (message 570425367). */
    void getBackupCount(List<String> dirs);

    /** A backup run of the kind has ended. */
    void finishTask(TaskEnum.TaskActionType type);
}
