package com.cmic.filedownloader;

/**
 * Settings that change while the downloader runs: how many tasks download at once.
 */
public class DownloadSettings {

    private static volatile int taskSize = 2;

    public static void setTaskSize(int size) {
        taskSize = size > 0 ? size : 1;
        FileDownloader.setTaskSize(taskSize);
    }

    public static int getTaskSize() {
        return taskSize;
    }

    /** The directory downloads go to, as DownloadClient was set up with. */
    public static String getDownloadPath() {
        return DownloadClient.getDownloadDir();
    }
}
