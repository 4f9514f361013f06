package com.huawei.mcs.api.patch.multipleDownload;

/**
 * Hears a download's progress (bytes done of the whole) and its end.
 */
public interface DownloadListner {
    void onProgress(long progress, long length);

    void onFinished();
}
