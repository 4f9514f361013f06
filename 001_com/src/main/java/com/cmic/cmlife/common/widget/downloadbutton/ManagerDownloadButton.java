/*
 * Recolors and relabels a DownloadButton for the download-manager screen. Only nine colors
 * (default, error text, downloaded, installing and installed) are cached statically on the first
 * construction and copied onto each instance; every other color keeps the value the superclass
 * set. Each status override picks one of these colors and a label from string resources through
 * the stored Context. Most states collapse onto the default colors, with either the resume or the
 * pause label.
 */
package com.cmic.cmlife.common.widget.downloadbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalix.wicity.china.R;

/**
 * @description: 下载管理界面的下载按钮
 */
public class ManagerDownloadButton extends DownloadButton {

    private static int defaultBgColor3;
    private static int defaultTextColor3;
    private static int errorTextColor;
    private static int downloadedBgColor3;
    private static int downloadedTextColor3;
    private static int installingBgColor3;
    private static int installingTextColor3;
    private static int installedBgColor3;
    private static int installedTextColor3;
    private static boolean colorsLoaded = false;

    /**
     * Used only to resolve label strings in the status overrides. It stays null until the
     * constructor assigns it, so no override may run on this object before that point.
     */
    private Context context3;

    public ManagerDownloadButton(Context context) {
        this(context, null);
    }

    /**
     * The color copy precedes applyStyledAttributes so that step can replace the manager colors.
     * context3 is set before setState(0) because the label lookups in the overrides read it.
     */
    public ManagerDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors(context);
        applyStyledAttributes(context, attrs);
        this.context3 = context;
        setState(0);
    }

    /**
     * Reads the resource colors only while colorsLoaded is false, then copies the cache into the
     * inherited fields for every instance. Fields not named here, such as the update or progress
     * colors, stay as DownloadButton left them.
     */
    private void loadColors(Context context) {
        if (!colorsLoaded) {
            colorsLoaded = true;

            defaultBgColor3 = context.getResources().getColor(R.color.downloadbtn_manager_default_bg_color);
            defaultTextColor3 = context.getResources().getColor(R.color.downloadbtn_manager_default_text_color);

            errorTextColor = context.getResources().getColor(R.color.downloadbtn_manager_download_error_text_color);

            downloadedBgColor3 = context.getResources().getColor(R.color.downloadbtn_manager_downloaded_bg_color);
            downloadedTextColor3 = context.getResources().getColor(R.color.downloadbtn_manager_downloaded_text_color);

            installingBgColor3 = context.getResources().getColor(R.color.downloadbtn_manager_installing_bg_color);
            installingTextColor3 = context.getResources().getColor(R.color.downloadbtn_manager_installing_text_color);

            installedBgColor3 = context.getResources().getColor(R.color.downloadbtn_manager_installed_bg_color);
            installedTextColor3 = context.getResources().getColor(R.color.downloadbtn_manager_installed_text_color);
        }
        defaultBgColor = defaultBgColor3;
        defaultTextColor = defaultTextColor3;
        downloadErrorTextColor = errorTextColor;
        downloadedBgColor = downloadedBgColor3;
        downloadedTextColor = downloadedTextColor3;
        installingBgColor = installingBgColor3;
        installingTextColor = installingTextColor3;
        installedBgColor = installedBgColor3;
        installedTextColor = installedTextColor3;
    }

    /**
     * The size argument is unused. Like the update, wait-for-Wi-Fi and resume states, this state
     * shows the default colors with the download_resume label.
     */
    @Override
    public void setDefaultStatus(long size) {
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setCurrentText(context3.getString(R.string.download_resume));
    }

    @Override
    public void setUpdateStatus(long size) {
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setCurrentText(context3.getString(R.string.download_resume));
    }

    @Override
    public void setWaitForWifiStatus() {
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setCurrentText(context3.getString(R.string.download_resume));
    }

    /**
     * The queued, queued-without-download and downloading states share the default colors and the
     * download_pause label. The progress value passed to setDownloadingStatus is ignored here.
     */
    @Override
    public void setWaitStatus() {
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setCurrentText(context3.getString(R.string.download_pause));
    }

    @Override
    public void setWaitWithoutDownloadStatus() {
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setCurrentText(context3.getString(R.string.download_pause));
    }

    @Override
    public void setDownloadingStatus(float progress) {
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setCurrentText(context3.getString(R.string.download_pause));
    }

    @Override
    public void setResumeStatus() {
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setCurrentText(context3.getString(R.string.download_resume));
    }

    /**
     * Unlike every other state, this one leaves the background color untouched. The button keeps
     * the background the previous state applied, and only the text switches to the error color
     * with the download_retry label.
     */
    @Override
    public void setRetryStatus() {
        setTextColor(downloadErrorTextColor);
        setTextCoverColor(downloadErrorTextColor);
        setCurrentText(context3.getString(R.string.download_retry));
    }

    /**
     * Each of the three end states has its own background and text pair: downloaded colors with
     * download_install, installing colors with download_installing, and installed colors with
     * download_open.
     */
    @Override
    public void setInstallStatus() {
        setProgressBtnBackgroundColor(downloadedBgColor);
        setTextColor(downloadedTextColor);
        setTextCoverColor(downloadedTextColor);
        setCurrentText(context3.getString(R.string.download_install));
    }

    @Override
    public void setInstallingStatus() {
        setProgressBtnBackgroundColor(installingBgColor);
        setTextColor(installingTextColor);
        setTextCoverColor(installingTextColor);
        setCurrentText(context3.getString(R.string.download_installing));
    }

    @Override
    public void setOpenStatus() {
        setProgressBtnBackgroundColor(installedBgColor);
        setTextColor(installedTextColor);
        setTextCoverColor(installedTextColor);
        setCurrentText(context3.getString(R.string.download_open));
    }

}
