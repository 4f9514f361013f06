/*
 * Keeps the user's download preferences in memory and persists every change through SpUtils. A
 * single eagerly created instance loads the stored values in its constructor. Each setter clamps
 * its value where needed, updates the field and writes it back under the same key that loadConfig
 * reads.
 */
package com.cmic.cmlife.model.my;

import com.cmic.cmlife.common.util.SpUtils;
import com.cmic.filedownloader.DownloadSettings;

/**
 * 下载相关配置
 */

public class DownloadConfig {

    private int downloadConfirmSize;
    private boolean downloadConfirmNoAlert;
    private int taskSize;
    private boolean deleteInstalledPkg;

    private DownloadConfig() {
        loadConfig();
    }

    private static final DownloadConfig instance = new DownloadConfig();

    public static DownloadConfig getInstance() {
        return instance;
    }

    public void loadConfig() {

        int downloadConfirmSize = SpUtils.getInt("cogfig_download_confirm_size_on_data", 500);
        // Capped at 500 with no lower bound, so a stored 800 is read as 500.
        this.downloadConfirmSize = downloadConfirmSize > 500 ? 500: downloadConfirmSize;

        this.downloadConfirmNoAlert = SpUtils.getBoolean("cogfig_download_confirm_no_alert_on_data", false);

        int downloadTaskSize = SpUtils.getInt("cogfig_download_task_size", 2);
        // Clamped to the range 1–3: a stored 0 reads as 1, a stored 5 reads as 3, and 2 stays 2.
        // loadConfig does not push this value to DownloadSettings; only setTaskSize does.
        this.taskSize = downloadTaskSize < 1 ? 1: downloadTaskSize > 3 ? 3: downloadTaskSize;

        this.deleteInstalledPkg = SpUtils.getBoolean("config_delete_installed_pkg", true);
    }

    public int getDownloadConfirmSize() {
        return downloadConfirmSize;
    }

    public void setDownloadConfirmSize(int downloadConfirmSize) {
        // Stores the capped value rather than the requested one, so a later loadConfig returns the
        // same number.
        this.downloadConfirmSize = downloadConfirmSize > 500 ? 500: downloadConfirmSize;
        SpUtils.putInt("cogfig_download_confirm_size_on_data", this.downloadConfirmSize);
    }

    public boolean isDownloadConfirmNoAlert() {
        return downloadConfirmNoAlert;
    }

    public void setDownloadConfirmNoAlert(boolean downloadConfirmNoAlert) {
        this.downloadConfirmNoAlert = downloadConfirmNoAlert;
        SpUtils.putBoolean("cogfig_download_confirm_no_alert_on_data", downloadConfirmNoAlert);
    }

    public int getTaskSize() {
        return taskSize;
    }

    public void setTaskSize(int taskSize) {
        taskSize = taskSize < 1 ? 1: taskSize > 3 ? 3: taskSize;
        this.taskSize = taskSize;
        SpUtils.putInt("cogfig_download_task_size", taskSize);
        // After the clamped value is saved, it is also applied to the downloader.
        DownloadSettings.setTaskSize(taskSize);
    }

    public boolean isDeleteInstalledPkg() {
        return deleteInstalledPkg;
    }

    public void setDeleteInstalledPkg(boolean deleteInstalledPkg) {
        this.deleteInstalledPkg = deleteInstalledPkg;
        SpUtils.putBoolean("config_delete_installed_pkg", deleteInstalledPkg);
    }

    public String getDownloadPath() {
        return DownloadSettings.getDownloadPath();
    }
}
