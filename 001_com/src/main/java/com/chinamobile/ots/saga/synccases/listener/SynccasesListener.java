package com.chinamobile.ots.saga.synccases.listener;

import java.util.ArrayList;

/**
 * Told how a sync of test cases from the server goes: the request, then the download.
 */
public interface SynccasesListener {
    void onSynccasesRequestSuccess(int totalSize, String downLoadUrl);

    void onSynccasesRequestFailure(String errMsg);

    void onSynccasesDownloadStart(int totalSize);

    void onSynccasesDownloadFinish(int totalSize, ArrayList successList, ArrayList fileNameList);

    void onSynccasesDownloadError(String errMsg);
}
