package com.huawei.mcs.cloud.trans.data.pcuploadfile;

/**
 * The second step of an upload: the file's bytes from transSize on, sent to the task's address.
 */
public class PcUploadFileInput extends BaseUploadInput {
    public String url;
    public String contentType;
    public String localFilePath;
    public String uploadTaskID;
    public String contentSize;
    public String range;
    public String contentLength;
    public long transSize;

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getRange() {
        return range;
    }

    @Override
    public String getUploadTaskId() {
        return uploadTaskID;
    }

    @Override
    public String getContentSize() {
        return contentSize;
    }

    @Override
    public long getTransSize() {
        return transSize;
    }

    @Override
    public String getLocalFilePath() {
        return localFilePath;
    }

    /** The bytes are the body: there is nothing to pack. */
    @Override
    public String pack() {
        return null;
    }

    @Override
    public String toString() {
        return "PcUploadFileInput{url=" + url + ", localFilePath=" + localFilePath + ", uploadTaskID=" + uploadTaskID
                + ", range=" + range + ", transSize=" + transSize + "}";
    }
}
