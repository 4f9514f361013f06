package com.huawei.mcs.cloud.trans.data.pcdownloadfile;

import com.huawei.mcs.base.request.McsInput;

/**
 * A file to fetch: where it goes, and how much of it is there already.
 */
public class BaseDownloadInput extends McsInput {
    public String url;
    public String localFilePath;
    public long localFileOffset;

    public long getLocalFileOffset() {
        return localFileOffset;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /** A download sends no body. */
    @Override
    public String pack() {
        return null;
    }
}
