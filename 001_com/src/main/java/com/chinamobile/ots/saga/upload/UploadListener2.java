package com.chinamobile.ots.saga.upload;

/**
 * What the report upload asks of its host and tells it.
 */
public interface UploadListener2 {
    /** The network type label ("WIFI", "LTE", "NR", "3G", ...), which decides if a round runs. */
    String getNetworkType();

    /** One group of reports of the folder was sent, or not. */
    void onResult(boolean success, String savePath);

    /** A round over the folder ended; success is false when the server failed. */
    void onUploadRoundFinished(boolean success, String savePath);
}
