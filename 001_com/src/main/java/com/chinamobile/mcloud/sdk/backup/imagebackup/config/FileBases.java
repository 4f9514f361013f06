package com.chinamobile.mcloud.sdk.backup.imagebackup.config;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;

import java.util.List;

/** The files chosen for a manual backup, handed from the picker's result to the backup screen. */
public class FileBases {
    private static final FileBases INSTANCE = new FileBases();

    private List<FileBase> backupFileBaseList;

    public static FileBases getInstance() {
        return INSTANCE;
    }

    public List<FileBase> getBackupFileBaseList() {
        return backupFileBaseList;
    }

    public void setBackupFileBaseList(List<FileBase> backupFileBaseList) {
        this.backupFileBaseList = backupFileBaseList;
    }
}
