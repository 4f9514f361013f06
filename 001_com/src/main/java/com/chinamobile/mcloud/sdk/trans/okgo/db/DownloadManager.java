package com.chinamobile.mcloud.sdk.trans.okgo.db;

import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;

import java.util.List;

/** The downloads of the transfer database. */
public class DownloadManager extends TransferDb {
    static final String TABLE = "download";
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
        super(TABLE);
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getDownloading(String accountId) {
        return getUnfinished(accountId);
    }

    public List<Progress> getDownloadingExceptionWithNetError(String accountId) {
        return getResumable(accountId);
    }

    /** Removes the user's downloads that are not finished. */
    public int deleteAllExceptionFinish(String accountId) {
        return deleteAllException(accountId);
    }
}
