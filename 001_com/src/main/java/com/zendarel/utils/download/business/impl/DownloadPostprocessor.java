/*
 * Handles the end of a download. It settles the notification, broadcasts install start, launches
 * the APK installer for app downloads through DownloadController, and then broadcasts install
 * completion. Both broadcasts use the install actions that DownloadController registers for, so
 * they reach its listeners through installStatusChanged.
 */
package com.zendarel.utils.download.business.impl;

import android.content.Context;
import android.content.Intent;

import com.zendarel.utils.download.business.entity.InstallConstants;
import com.zendarel.utils.download.download.DownloadInfo;
import com.zendarel.utils.download.notification.DownloadNotification;

public class DownloadPostprocessor {

    private Context mContext = null;
    private DownloadNotification mNotification;

    private static final String TAG = "DownloadPostprocessor ";

    public DownloadPostprocessor(Context context) {
        mContext = context;
        mNotification = new DownloadNotification(mContext);
    }

    public void cancelNotification(long downloadId) {
        mNotification.cancelNotification(downloadId);
    }

    /**
     * Null and foreground tasks are skipped entirely. Visible app downloads (type 1) and all
     * invisible tasks have their notification cancelled, while other visible types show a
     * start-install notification.
     */
    public void install(DownloadInfo info) {
        if (info == null) {
            return;
        }
        if (info.isForeground()) {// 前台下载不进行安装
            return;
        }
        if (info.isVisibility()) {
            if (info.getType() == 1) {
                cancelNotification(info.getId());
            } else {
                handleStartInstall(info);
            }
        } else {
            cancelNotification(info.getId());
        }
        //发送开始安装的广播
        sendStartInstallBroadcast(info);
        // installFile returns 0, so the completion broadcast is sent once the installer has been
        // launched, not when installation ends.
        int result = installFile(info);
        if (result != -2) {
            updateNoticeAndSendBroadcast(info, result);
        }
    }

    // 安装应用
    private int installFile(DownloadInfo info) {
        int installResult = 0;
        String filePath = info.getFilePath();
        if (info.getType() == 1) {
            // Other types are not installed, but they still get both the start and completion
            // broadcasts.
            DownloadController.getController(mContext.getApplicationContext()).installDownloadApp(mContext.getApplicationContext(), filePath);
        }
        return installResult;
    }

    private void handleStartInstall(DownloadInfo info) {
        mNotification.updateStartInstallNotification(info);
    }

    private void updateNoticeAndSendBroadcast(DownloadInfo info, int result) {
        sendFinishInstallBroadcast(info, result);
    }

    public void sendFinishInstallBroadcast(DownloadInfo info, int result) {
        Intent intent = new Intent();
        intent.setAction(InstallConstants.ACTION_INSTALL_COMPLETE);
        // install_result carries the code returned by installFile.
        intent.putExtra("install_result", result);
        intent.putExtra("install_type", info.getType());
        intent.putExtra("id", info.getId());
        intent.putExtra("file_path", info.getFilePath());
        intent.putExtra("url", info.getUrl());
        mContext.sendBroadcast(intent);
    }

    public void updateNotification(DownloadInfo info) {
        mNotification.updateNotification(info);
    }

    public void sendStartInstallBroadcast(DownloadInfo info) {
        Intent intent = new Intent();
        intent.setAction(InstallConstants.ACTION_INSTALL_START);
        intent.putExtra("id", info.getId());
        intent.putExtra("type", info.getType());
        mContext.sendBroadcast(intent);
    }
}
