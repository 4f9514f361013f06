/*
 * Gives every FileDownloadListener callback an empty body. A subclass then overrides only the
 * download events it cares about, such as progress or failure, and inherits a no-op for the rest.
 * No state is kept and no method calls another.
 */
package com.cmic.filedownloader.listener.adapter;

import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.listener.FileDownloadListener;
import com.cmic.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * Declared abstract though it leaves nothing unimplemented, so it can only be used through a
 * subclass, even an anonymous one that overrides nothing; each callback receives the
 * DownloadFileInfo the event is about.
 */
public abstract class FileDownloadAdapter implements FileDownloadListener {
    /**
     * 下载准备完毕、正式开始下载之前回调。
     */
    @Override
    public void onDownloadPrepared(DownloadFileInfo mDownloadFileInfo) {

    }

    /**
     * 下载的状态变更了。
     */
    @Override
    public void onDownloadStatusChanged(DownloadFileInfo mDownloadFileInfo, int status) {

    }

    /**
     * 下载完成
     */
    @Override
    public void onDownloadSucceeded(DownloadFileInfo mDownloadFileInfo) {

    }

    /**
     * 下载失败
     */
    @Override
    public void onDownloadFailed(String failReason,DownloadFileInfo mDownloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failType) {

    }

    /**
     * 下载之前处于等待中的状态被回调的这个方法。
     */
    @Override
    public void onDownloadWaiting(DownloadFileInfo mDownloadFileInfo) {

    }

    /**
     * 下载暂停
     */
    @Override
    public void onDownloadPaused(DownloadFileInfo mDownloadFileInfo) {

    }

    /**
     * 下载取消
     */
    @Override
    public void onDownloadCanceled(DownloadFileInfo mDownloadFileInfo) {

    }

    /**
     * 下载中
     */
    @Override
    public void onDownloadProgress(DownloadFileInfo mDownloadFileInfo, float speed, float fileprogress, long downloadOffSet) {

    }

    /**
     * 下载移除
     */
    @Override
    public void onDownloadRemoved(DownloadFileInfo mDownloadFileInfo) {

    }

    /**
     * 下载重试
     */
    @Override
    public void onDownloadRetry(DownloadFileInfo mDownloadFileInfo) {

    }
}
