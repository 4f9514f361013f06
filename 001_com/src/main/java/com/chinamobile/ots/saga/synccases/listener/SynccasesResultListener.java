package com.chinamobile.ots.saga.synccases.listener;

import java.util.ArrayList;

/**
 * Receives the steps of a test case sync from the remote client.
 */
public interface SynccasesResultListener {
    void onRequestSuccess(int totalSize, String downLoadUrl);

    void onRequestFailure(String errMsg);

    void onDownloadStart(int totalSize);

    void onDownloadFinish(int totalSize, ArrayList successList, ArrayList fileNameList);

    void onDownloadError(String errMsg);
}
