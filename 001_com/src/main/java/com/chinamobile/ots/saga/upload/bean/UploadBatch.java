package com.chinamobile.ots.saga.upload.bean;

import java.util.ArrayList;

/**
 * Files of one type that an immediate upload sends together; the type is the code that the
 * upload code is asked for.
 */
public final class UploadBatch {
    private final String code;
    private final ArrayList<String> filePaths = new ArrayList<String>();

    public UploadBatch(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<String> getFilePaths() {
        return filePaths;
    }
}
