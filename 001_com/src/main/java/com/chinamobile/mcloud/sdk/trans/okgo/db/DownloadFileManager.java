package com.chinamobile.mcloud.sdk.trans.okgo.db;

/** The downloaded files of the transfer database, which outlive the download list. */
public class DownloadFileManager extends TransferDb {
    static final String TABLE = "downloadFile";
    private static final DownloadFileManager INSTANCE = new DownloadFileManager();

    private DownloadFileManager() {
        super(TABLE);
    }

    public static DownloadFileManager getInstance() {
        return INSTANCE;
    }
}
