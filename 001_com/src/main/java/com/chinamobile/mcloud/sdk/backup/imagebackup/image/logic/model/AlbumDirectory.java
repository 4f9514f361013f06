package com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.model;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;

import java.util.List;

/** A local album chosen for automatic backup: its name, folder, number of pictures and the pictures. */
public class AlbumDirectory {
    private final String name;
    private final int count;
    private final String path;
    private final FileBase fileBase;
    private List<FileBase> childFileList;

    public AlbumDirectory(String name, int count, String path, FileBase fileBase) {
        this.name = name;
        this.count = count;
        this.path = path;
        this.fileBase = fileBase;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setChildFileList(List<FileBase> childFileList) {
        this.childFileList = childFileList;
    }
}
