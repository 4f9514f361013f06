/*
 * Handles WebView download requests by first asking FileDownloader, asynchronously, whether a task
 * for the URL already exists. The callback picks one of three outcomes: resume an unfinished task,
 * install a finished file that is still on disk, or start the download from scratch after deleting
 * a stale task. Every path except the install path ends in startDownload, which builds an Item
 * from the URL when no usable one exists and passes it to DownloadController.
 */
package com.cmic.cmlife.ui.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.cmic.cmlife.common.util.download.DownloadController;
import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.common.app.AppHolder;
import com.cmic.common.tool.data.android.LogsUtil;
import com.cmic.common.tool.data.android.ToastUtil;
import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.FileDownloader;
import com.cmic.filedownloader.been.Item;
import com.cmic.filedownloader.listener.DownloadTaskListener;
import com.cmic.filedownloader.listener.OnDeleteDownloadFileListener;
import com.cmic.filedownloader.util.UrlUtil;

import java.io.File;

/**
 * 活动WebView的DownloadListener
 */

public class WebDownloadListener implements DownloadListener {
    private static final String logTag = "c";
    private Activity activity;

    /**
     * 构造函数
     */
    public WebDownloadListener(Activity activity){
        this.activity=activity;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                final long contentLength) {
        LogsUtil.d(logTag, "活动下载：url ==== >" + url+",contentLenght = "+contentLength);
        // An empty or null URL is ignored, so no lookup and no download task is ever created for
        // it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //查询下载任务是否存在
        FileDownloader.getDownloadFile(url, new DownloadTaskListener() {
            @Override
            public void onResult(DownloadFileInfo downloadFileInfo) {
                Item item = null;
                long appSize = contentLength;
                boolean isContinue=false;
                boolean isRemoveTempFile=false;
                // downloadFileInfo is null when no task exists for this URL; item then stays null
                // and startDownload builds a new Item from the URL.
                if (downloadFileInfo != null) {
                    item = downloadFileInfo.getItem();
                    LogsUtil.d(logTag, "downloadFile已存在");


                    // Any status other than 5 takes the resume branch; only status 5 leads to the
                    // install-or-restart check.
                    if(downloadFileInfo.getStatus() != 5){//没有下载完成，则继续续传下载
                        // The size passed on for a resume is the remaining byte count: for
                        // example, a 10,000,000-byte file with 4,000,000 already downloaded gives
                        // 6,000,000.
                        appSize = downloadFileInfo.getFileSize() - downloadFileInfo.getDownloadedSize();
                        isContinue=downloadFileInfo.getContinueFlag()==1?true:false;
                        // A resumed task always asks DownloadController to remove its temp file,
                        // whatever the continue flag says.
                        isRemoveTempFile=true;

                    }else{//下载完成，看文件是否存在，如果存在，则自动安装，否则走正式下载
                        File downloadFile=new File(downloadFileInfo.getFilePath());
                        if(downloadFile.exists()){//下载文件存在，自动安装
                            AppInstallUtil.installWithCallback(AppHolder.getApplication(), downloadFileInfo, new AppInstallUtil.InstallCallback() {
                                @Override
                                public void onStarted() {

                                }

                                @Override
                                public void onFailed() {
                                    ToastUtil.showToast("安装失败，请删除下载任务重新下载",Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onInstalled() {

                                }
                            });
                            // Returning here skips startDownload, so a finished file that still
                            // exists is only installed and never downloaded again.
                            return;
                        }else {//下载文件不存，则删除旧的下载任务，走正式下载
                            // Deletion runs asynchronously with empty callbacks, so the new
                            // download starts without waiting for the old task to be removed.
                            FileDownloader.deleteTask(url, true, new OnDeleteDownloadFileListener() {
                                @Override
                                public void onDeleteStart(DownloadFileInfo downloadFileInfo) {

                                }

                                @Override
                                public void onDeleteSuccess(DownloadFileInfo downloadFileInfo) {

                                }

                                @Override
                                public void onDeleteFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason deleteDownloadFileFailReason) {

                                }
                            });
                            // The old item is kept but the download size is reset to 0, so the
                            // task restarts from nothing.
                            appSize = 0L;
                        }
                    }



                } else {
                    LogsUtil.d(logTag, "downloadFile未存在");
                }
                // The first size argument is contentLength in whole kilobytes by integer division:
                // 5,242,880 bytes becomes 5120. The second is the byte count chosen above.
                startDownload(item, url, contentLength/1024, appSize, isContinue,isRemoveTempFile);
            }
        });
    }

    /**
     * 开始下载
     */
    private void startDownload(Item item, String url, long appSize, long downloadSize, boolean isContinue, boolean isRemoveTempFil) {
        // A new Item is built only when there is no item or it has no download URL; otherwise the
        // existing item and its URL are reused.
        if (item == null || TextUtils.isEmpty(item.downloadUrl)) {
            int startSplash = url.lastIndexOf("/");
            int endSplash = url.indexOf(".apk");
            String appName;
            if (startSplash < endSplash) {
                appName = url.substring(startSplash + 1, endSplash);
            } else {
                appName = url.substring(startSplash + 1);
            }
            LogsUtil.d(logTag,"appName = "+appName);

            item = new Item();
            item.name = appName;
            item.downloadUrl = url;
            item.appSize = appSize;
            String urlFileName = UrlUtil.getFileName(url);
            // contentId is the file name UrlUtil extracts from the URL; if that is empty, the
            // current time in milliseconds is used so the id is still not empty.
            item.contentId = TextUtils.isEmpty(urlFileName) ? System.currentTimeMillis() + "" : urlFileName;
        }
        LogsUtil.d(logTag,"开始下载");
        new DownloadController()
                .startTask(item.downloadUrl,
                item,
                false,
                downloadSize,
                isContinue,
                false,
                isRemoveTempFil);
    }

}
