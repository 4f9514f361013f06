package com.chinamobile.ots.saga.upload.bean;

import java.io.File;
import java.util.ArrayList;

/**
 * Reports of the save folder that go up under one upload code: their names, and for a record
 * that gives them, the upload path and password.
 */
public final class UploadItem {
    private final String savePath;
    private final String recordName;
    private String uploadCode = "";
    private String password = "";
    private String path = "";
    private ArrayList<String> fileNames = new ArrayList<String>();
    private boolean uploaded;

    public UploadItem(String savePath, String recordName) {
        this.savePath = savePath;
        this.recordName = recordName;
    }

    public String getUploadCode() {
        return uploadCode;
    }

    public void setUploadCode(String uploadCode) {
        this.uploadCode = uploadCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(ArrayList<String> fileNames) {
        this.fileNames = fileNames;
    }

    public ArrayList<File> getFiles() {
        ArrayList<File> files = new ArrayList<File>();
        for (String name : fileNames) {
            files.add(new File(savePath, name));
        }
        return files;
    }

    /** Once the server has them, the reports leave the save folder, so no round sends them again. */
    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
        if (uploaded) {
            for (File file : getFiles()) {
                file.delete();
            }
        }
    }

    @Override
    public String toString() {
        return "UploadItem{code=" + uploadCode + ", path=" + path + ", files=" + fileNames + ", record=" + recordName + "}";
    }
}
