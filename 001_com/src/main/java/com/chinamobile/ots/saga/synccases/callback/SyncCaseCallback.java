package com.chinamobile.ots.saga.synccases.callback;

import java.util.ArrayList;

import app.log.LogManager;
import com.chinamobile.ots.saga.synccases.listener.SynccasesListener;

/**
 * The SDK's listener of test case syncs: it logs each step.
 */
public class SyncCaseCallback implements SynccasesListener {
    @Override
    public void onSynccasesRequestSuccess(int totalSize, String downLoadUrl) {
        LogManager.log("", "111---sync cases-->" + totalSize + " from " + downLoadUrl);
    }

    @Override
    public void onSynccasesRequestFailure(String errMsg) {
        LogManager.log("", "111---sync cases failed-->" + errMsg);
    }

    @Override
    public void onSynccasesDownloadStart(int totalSize) {
        LogManager.log("", "111---sync cases download-->" + totalSize);
    }

    @Override
    public void onSynccasesDownloadFinish(int totalSize, ArrayList successList, ArrayList fileNameList) {
        LogManager.log("", "111---sync cases downloaded-->" + successList);
    }

    @Override
    public void onSynccasesDownloadError(String errMsg) {
        LogManager.log("", "111---sync cases download failed-->" + errMsg);
    }
}
