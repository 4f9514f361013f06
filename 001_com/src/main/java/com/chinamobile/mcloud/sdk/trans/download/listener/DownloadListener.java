package com.chinamobile.mcloud.sdk.trans.download.listener;

import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;

import java.io.File;

/**
 * Hears a download, on the main thread: its start, progress, end (with the file) or removal.
 * Listeners are kept by their tag.
 */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
