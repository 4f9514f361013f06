/*
 * Carries one web download request to a worker thread, where run looks up any local task for the
 * URL and passes it, with these fields, to DownloadStartCallback.
 */
package app.web;

import downloader.DownloadManager2;

/**
 * web下载
 */
class DownloadRunnable implements Runnable {
    final WebJsBridge bridge;
    final String url;
    /**
     * Multiplied by 1024 when no task exists for the URL.
     */
    final int fileSize;
    final String name;
    final String iconUrl;
    final String packageName;
    final String price;

    DownloadRunnable(WebJsBridge bridge, String url, int fileSize, String name, String iconUrl, String packageName, String price) {
        this.bridge = bridge;
        this.url = url;
        this.fileSize = fileSize;
        this.name = name;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.price = price;
    }

    @Override
    public void run() {
        // 本地查询对应url的task
        DownloadManager2.getTaskByUrl(this.url, new DownloadStartCallback(this));
    }
}
