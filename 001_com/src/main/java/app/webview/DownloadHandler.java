/*
 * Handles downloads that a WebView starts. For each URL it asks DownloadManager2 for an existing
 * task, and in the callback it chooses between installing a finished file, restarting after the
 * file is gone, resuming a task, or starting a new one. startDownload then builds an Item from the
 * URL when the task supplies none, and hands everything to DownloadController2.prepareDownload. No
 * state is kept between downloads.
 */
package app.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import download.core.DownloadManager2;
import download.core.DownloadTask2;

import app.format.DownloadController2;

import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.listener.OnDeleteDownloadFileListener;

import java.io.File;

import app.content.ContentIdUtil;

import download.callback.DownloadCallback;

import app.global.AppContextHolder;

public class DownloadHandler implements DownloadListener {

    private static final String TAG = DownloadHandler.class.getSimpleName();

    private Activity activity;

    public DownloadHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, final String contentDisposition,
                                String mimeType, final long contentLength) {
        LogsUtil.d(TAG, "活动下载：url ==== >" + url + ",contentLenght = " + contentLength);


        // A null or empty URL stops here, before any task lookup.
        if (TextUtils.isEmpty(url)) return;
        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onResult(DownloadTask2 downloadTask) {
                // appSize is always the length the WebView reported, even when a task already
                // exists.
                long appSize = contentLength;
                long startSize = 0;
                Item item = null;
                boolean isContinue = false;
                boolean isDownload = false;
                if (downloadTask != null) {
                    item = downloadTask.getItem();
                    LogsUtil.d(TAG, "downloadFile已存在");
                    // Status 5 is the case the code treats as a finished download. Any other
                    // status keeps the task's Item and passes the task's total size minus its
                    // downloaded size, with a continue flag of 1 read as true.
                    if (downloadTask.getStatus() != 5) {
                        startSize = downloadTask.getTotalSize() - downloadTask.getDownloadedSize(); // 断点大小
                        isContinue = downloadTask.getContinueFlag() == 1;
                        isDownload = true;
                    } else {
                        // 下载完成
                        File file = new File(downloadTask.getFilePath());
                        // A finished file still on disk is installed instead of downloaded again,
                        // and the return skips startDownload. Only an install failure is reported,
                        // as a toast.
                        if (file.exists()) {
                            AppInstallUtil.installDownloadWithCallback(AppContextHolder.getContext(), downloadTask, new AppInstallUtil.InstallCallback() {
                                @Override
                                public void onInstallStarted() {

                                }

                                @Override
                                public void onInstalled() {

                                }

                                @Override
                                public void onInstallFailed() {
                                    ToastUtil2.showCenterToastWithDuration(
                                            "安装失败，请删除下载任务重新下载", Toast.LENGTH_SHORT);
                                }
                            });
                            return;
                        } else {
                            // The finished task points at a missing file, so the task is deleted
                            // together with its file and the download restarts from zero. The
                            // delete listener ignores every outcome, and startDownload runs
                            // without waiting for it.
                            DownloadManager2.deleteTask(url, true, new OnDeleteDownloadFileListener() {
                                @Override
                                public void onDeleteFailed(DownloadTask2 downloadTask, DeleteDownloadFileFailReason reason) {

                                }

                                @Override
                                public void onDeleteSuccess(DownloadTask2 downloadTask) {

                                }

                                @Override
                                public void onDeleteComplete(DownloadTask2 downloadTask) {

                                }
                            });
                            startSize = 0;
                            isContinue = false;
                        }
                    }
                } else {
                    // With no existing task, the whole reported length is passed as the continue
                    // size.
                    startSize = contentLength;
                    LogsUtil.d(TAG, "downloadFile未存在");
                }

                final long size = appSize;
                final Item finalItem = item;
                final long finalContinueSize = startSize;
                final boolean finalIsDownload = isContinue;
                final boolean finalIsContinue = isDownload;

                // The size goes on in kilobytes; for example, 5,242,880 bytes becomes 5120.
                startDownload(finalItem, url, size / 1024, finalContinueSize, finalIsDownload, finalIsContinue);

            }
        };
        DownloadManager2.queryTask(url, downloadCallback);
    }

    private void startDownload(Item item, String url, long appSize, final long continueSize, final boolean isDownload, final boolean isContinue) {
        // An Item from an existing task is reused only when it carries a download URL; otherwise a
        // new one is built from the URL alone.
        if (item == null || TextUtils.isEmpty(item.downloadUrl)) {
            final String appName;
            int index = url.lastIndexOf("/");
            int index1 = url.indexOf(".apk");
            // Example: a URL ending in /p/game.apk?x=1 gives "game". When ".apk" does not come
            // after the last slash, the name is everything after that slash, or the whole URL when
            // it has no slash.
            if (index < index1) {
                appName = url.substring(index + 1, index1);
            } else {
                appName = url.substring(index + 1);
            }
            LogsUtil.d(TAG, "appName = " + appName);
            Item appitem = new Item();
            appitem.name = appName;
            appitem.downloadUrl = url;
            appitem.appSize = appSize;
            String contenId = ContentIdUtil.getContentId(url);
            // When ContentIdUtil finds no id for the URL, the current time in milliseconds is used
            // as the content id.
            if (TextUtils.isEmpty(contenId)) {
                contenId = System.currentTimeMillis() + "";
            }
            appitem.contentId = contenId;
            item = appitem;
        }

        final Item finalAppItem = item;
        LogsUtil.d(TAG, "开始下载");
        DownloadController2 controller = new DownloadController2();
        controller.prepareDownload(finalAppItem.downloadUrl, finalAppItem, false, continueSize, isDownload, false, isContinue);
    }
}
