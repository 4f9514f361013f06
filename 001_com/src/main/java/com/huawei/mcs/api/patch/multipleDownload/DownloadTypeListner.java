package com.huawei.mcs.api.patch.multipleDownload;

/**
 * Hears whether a file is to come down in one piece or in several at once.
 */
public interface DownloadTypeListner {
    void onSingle();

    void onMultiple();
}
