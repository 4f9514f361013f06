package com.cmic.filedownloader;

import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * The downloader's entry: init once with a configuration (which also takes in the stored downloads),
 * then start downloads by URL.
 */
public class DownloadClient {

    private static volatile DownloadConfiguration configuration;

    public static void init(DownloadConfiguration config) {
        configuration = config;
        FileDownloader.load(config.getContext());
        DownloadSettings.setTaskSize(config.getTaskSize());
    }

    public static DownloadConfiguration getConfiguration() {
        return configuration;
    }

    /** The download directory, or null before init. */
    public static String getDownloadDir() {
        return configuration == null ? null : configuration.getDownloadDir();
    }

    /**
     * Downloads url into the download directory; with useMobileData false it fails unless the
     * device is on Wi-Fi.
     */
    public static void start(String url, Item item, boolean useMobileData, OnFileDownloadStatusListener listener) {
        FileDownloader.start(url, item, useMobileData, false, listener);
    }

    /** Like start, without notices to the user. */
    public static void startSilently(String url, Item item, boolean useMobileData, boolean autoUpdate,
                                     OnFileDownloadStatusListener listener) {
        FileDownloader.start(url, item, useMobileData, autoUpdate, listener);
    }
}
