package com.zendarel.utils.download.http.impl;

/**
 * The transfer of one HTTP answer, as HttpClients reads it. onStart and onBuffer answer 0 to go
 * on, -2 to cancel, or an error code.
 */
public interface OnHttpTransListener {

    int onStart(long totalBytes, String mimeType, String url, String defaultFilename, String contentDisposition,
                String location);

    int onBuffer(byte[] buffer, int read);

    void onFinish();

    void onError(int errCode, String msg);

    void onCancel();
}
