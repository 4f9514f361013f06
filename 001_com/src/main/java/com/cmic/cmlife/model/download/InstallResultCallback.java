/*
 * Handles install outcomes for one download task by setting its state to 5 through the shared dao.
 * A started install defers that update by 100 ms on the dao's main handler, and a failure first
 * shows a toast.
 */
package com.cmic.cmlife.model.download;

import downloader.DownloadTask2;

import com.cmic.cmlife.common.util.installutil.AppInstallUtil;
import com.cmic.common.tool.data.android.ToastUtil2;
import com.cylalix.wicity.china.R;

import appcontext.AppContextHolder;

class InstallResultCallback implements AppInstallUtil.InstallCallback {

    final DownloadButtonDao dao;
    final DownloadTask2 task;

    InstallResultCallback(DownloadButtonDao dao, DownloadTask2 task) {
        this.dao = dao;
        this.task = task;
    }

    @Override
    public void onInstalled() {
        dao.updateState(task, 5);
    }

    @Override
    public void onInstallStarted() {
        int INSTALL_DELAY_TIME = 100;
        // The state is not set here; RetryInstallTask sets it later on the handler's thread.
        dao.mainHandler.postDelayed(new RetryInstallTask(this), INSTALL_DELAY_TIME);
    }

    @Override
    public void onInstallFailed() {
        ToastUtil2.showCenterToastWithDuration(AppContextHolder.get().getString(R.string.install_error), 0);
        // A failure ends in the same state 5 as a success.
        dao.updateState(task, 5);
    }
}
