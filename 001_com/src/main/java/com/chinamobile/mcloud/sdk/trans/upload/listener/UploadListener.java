package com.chinamobile.mcloud.sdk.trans.upload.listener;

import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;

/**
 * Hears an upload, on the main thread: its start, progress, end or removal. Listeners are kept by
 * their tag.
 */
public abstract class UploadListener<T> {
    public final Object tag;

    public UploadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(T t, Progress progress);

    public abstract void onRemove(Progress progress);
}
