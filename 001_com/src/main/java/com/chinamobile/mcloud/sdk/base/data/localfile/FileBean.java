package com.chinamobile.mcloud.sdk.base.data.localfile;


import java.io.Serializable;

/**
 * A local file offered for upload.
 */
public class FileBean implements Serializable {
    public String path;

    public String name;

    public long size;

    public long date;

    public boolean isSelected;


    public FileBean() {
    }

    public FileBean(String path, String name, long size, long date) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.date = date;
    }
}
