/*
 * Turns the task lookup for a web download into a prepared download: an existing task supplies
 * remaining bytes, type and item, otherwise the request values are used, and the record is saved
 * through the bridge before DownloadController2 runs.
 */
package app.web;

import android.text.TextUtils;

import downloader.DownloadTask2;

import com.cmic.common.tool.data.android.StringUtils2;
import com.cmic.filedownloader.been.Item;

import download.callback.DownloadCallback;

import downloadutil.ContentIdUtil;

import app.format.DownloadController2;

/**
 * web下载事件回调
 */
class DownloadStartCallback implements DownloadCallback {
    private final DownloadRunnable runnable;

    DownloadStartCallback(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onTaskReady(DownloadTask2 task) {
        long remainBytes = 0;
        boolean isZip = false;
        boolean hasTask = false;
        Item item = null;
        if (task != null) {
            // Remaining bytes are total minus downloaded, so 5000 total with 2000 done gives 3000.
            remainBytes = task.getTotalSize() - task.getDownloadedSize();
            isZip = task.getType() == 1;
            hasTask = true;
            item = task.getItem();
        } else {
            // With no task, the size is multiplied by 1024 in int arithmetic, so 300 gives 307200.
            remainBytes = this.runnable.fileSize * 1024;
        }

        // An item without a download URL is rebuilt from the request even when a task exists;
        // isZip and hasTask still come from that task.
        if (item == null || TextUtils.isEmpty(item.downloadUrl)) {
            item = new Item();
            item.name = this.runnable.name;
            item.downloadUrl = this.runnable.url;
            item.iconUrl = this.runnable.iconUrl;
            item.packageName = this.runnable.packageName;
            item.appSize = (long) this.runnable.fileSize;
            item.price = StringUtils2.parseIntOrZero(this.runnable.price);
            String eId = ContentIdUtil.extractContentId(this.runnable.url);
            item.contentId = TextUtils.isEmpty(eId) ? "" + System.currentTimeMillis() : eId;
        }

        this.runnable.bridge.saveDownloadRecord(this.runnable.url, this.runnable.packageName, (long) this.runnable.fileSize);
        new DownloadController2().prepareDownload(item.downloadUrl, item, false, remainBytes, isZip, false, hasTask);
    }
}
