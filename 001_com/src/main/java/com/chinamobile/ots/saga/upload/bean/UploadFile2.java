package com.chinamobile.ots.saga.upload.bean;

import java.io.File;

/**
 * One file of an upload request, under its form field name.
 */
public final class UploadFile2 {
    private final String name;
    private final File file;

    public UploadFile2(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }
}
