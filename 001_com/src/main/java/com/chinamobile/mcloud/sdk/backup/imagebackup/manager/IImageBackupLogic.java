package com.chinamobile.mcloud.sdk.backup.imagebackup.manager;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;

import java.util.List;

/** The manual photo backup. */
public interface IImageBackupLogic {

    /** Backs the chosen files up. */
    void backupTask(List<FileBase> files, boolean isNewTask);
}
