/*
 * DownloadButton variant for an app detail screen. On first construction it reads one color set
 * from resources into static fields and copies it into the inherited per-instance color fields;
 * XML attributes can then override those colors. Its status methods follow the base ones, but the
 * default, update and downloading labels also carry the app size or the speed, and the
 * wait-for-Wi-Fi label uses a different string.
 */
package com.cmic.cmlife.common.widget.downloadbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.cmic.cmlife.common.util.download.FileSizeFormat;
import com.cylalix.wicity.china.R;

public class AppDetailDownloadButton extends DownloadButton {
    /**
     * Static and set before loading, so the colors come from the first context's resources and
     * every later instance reuses them, even one created with a context whose resources differ.
     */
    private static boolean colorsLoaded;

    /**
     * Despite the Res suffix, these statics hold color values returned by getColor, not resource
     * ids.
     */
    private static int defaultBgColorRes;
    private static int defaultTextColorRes;

    private static int updateBgColorRes;
    private static int updateTextColorRes;

    private static int waitForWifiBgColorRes;
    private static int waitForWifiTextColorRes;
    private static int waitForWifiProgressColorRes;

    private static int waitingBgColorRes;
    private static int waitingTextColorRes;
    private static int waitingProgressColorRes;

    private static int waitingNoDownloadBgColorRes;
    private static int waitingNoDownloadTextColorRes;
    private static int waitingNoDownloadProgressColorRes;

    private static int downloadingBgColorRes;
    private static int downloadingTextColorRes;
    private static int downloadingProgressColorRes;

    private static int downloadErrorBgColorRes;
    private static int downloadErrorTextColorRes;
    private static int downloadErrorProgressColorRes;

    private static int downloadedBgColorRes;
    private static int downloadedTextColorRes;

    private static int installingBgColorRes;
    private static int installingTextColorRes;

    private static int installedBgColorRes;
    private static int installedTextColorRes;


    /**
     * Kept for getString in the status methods, because the base class keeps its own context field
     * private.
     */
    private Context context2;

    public AppDetailDownloadButton(Context context) {
        this(context, null);
    }

    public AppDetailDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initColors must run before applyStyledAttributes: each getColor there falls back to the
        // field's current value, so XML overrides the resource defaults and unset attributes keep
        // them.
        initColors(context);
        applyStyledAttributes(context, attrs);
        context2 = context;
    }

    private void initColors(Context context) {
        if (!colorsLoaded) {
            colorsLoaded = true;
            // Resources.getColor resolves the id to a packed ARGB int, which is what setTextColor
            // and the background setters receive later.
            defaultBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_default_bg_color);
            defaultTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_default_text_color);

            updateBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_update_bg_color);
            updateTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_update_text_color);

            waitForWifiBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_wait_for_wifi_bg_color);
            waitForWifiTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_wait_for_wifi_text_color);
            waitForWifiProgressColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_wait_for_wifi_progress_color);

            waitingBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_waiting_bg_color);
            waitingTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_waiting_text_color);
            waitingProgressColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_waiting_progress_color);

            waitingNoDownloadBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_waiting_without_dowanlod_bg_color);
            waitingNoDownloadTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_waiting_without_dowanlod_text_color);
            waitingNoDownloadProgressColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_waiting_without_dowanlod_progress_color);

            downloadingBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_downloading_bg_color);
            downloadingTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_downloading_text_color);
            downloadingProgressColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_downloading_progress_color);

            downloadErrorBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_download_error_bg_color);
            downloadErrorTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_download_error_text_color);
            downloadErrorProgressColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_download_error_progress_color);

            downloadedBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_downloaded_bg_color);
            downloadedTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_downloaded_text_color);

            installingBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_installing_bg_color);
            installingTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_installing_text_color);

            installedBgColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_installed_bg_color);
            installedTextColorRes = context.getResources().getColor(R.color.downloadbtn_appdetail_installed_text_color);
        }

        // Runs on every construction, not only the first, because the inherited fields belong to
        // each instance and start at 0.
        defaultBgColor = defaultBgColorRes;
        defaultTextColor = defaultTextColorRes;

        updateBgColor = updateBgColorRes;
        updateTextColor = updateTextColorRes;

        waitForWifiBgColor = waitForWifiBgColorRes;
        waitForWifiTextColor = waitForWifiTextColorRes;
        waitForWifiProgressColor = waitForWifiProgressColorRes;

        waitingBgColor = waitingBgColorRes;
        waitingTextColor = waitingTextColorRes;
        waitingProgressColor = waitingProgressColorRes;

        waitingNoDownloadBgColor = waitingNoDownloadBgColorRes;
        waitingNoDownloadTextColor = waitingNoDownloadTextColorRes;
        waitingNoDownloadProgressColor = waitingNoDownloadProgressColorRes;

        downloadingBgColor = downloadingBgColorRes;
        downloadingTextColor = downloadingTextColorRes;
        downloadingProgressColor = downloadingProgressColorRes;

        downloadErrorBgColor = downloadErrorBgColorRes;
        downloadErrorTextColor = downloadErrorTextColorRes;
        downloadErrorProgressColor = downloadErrorProgressColorRes;

        downloadedBgColor = downloadedBgColorRes;
        downloadedTextColor = downloadedTextColorRes;

        installingBgColor = installingBgColorRes;
        installingTextColor = installingTextColorRes;

        installedBgColor = installedBgColorRes;
        installedTextColor = installedTextColorRes;
    }

    @Override
    public void setDefaultStatus(long appSize) {
        // The idle states use state 0 and set no second color; the progress states further down
        // use 1 and also call setProgressBtnBackgroundSecondColor.
        setState(0);
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        // Only the default and update states reset progress to 0; install, installing and open
        // leave it where it was.
        setProgress(0);
        // The label is the download string, a space, then appSize as formatted by
        // FileSizeFormat.formatBytes.
        setCurrentText(context2.getString(R.string.download) + " " + FileSizeFormat.formatBytes(appSize));
    }

    @Override
    public void setUpdateStatus(long appSize) {
        setState(0);
        setProgressBtnBackgroundColor(updateBgColor);
        setTextColor(updateTextColor);
        setTextCoverColor(updateTextColor);
        setProgress(0);
        // Same layout as the default label, but with the update string before the formatted size.
        setCurrentText(context2.getString(R.string.download_update) + " " + FileSizeFormat.formatBytes(appSize));
    }

    @Override
    public void setWaitForWifiStatus() {
        setState(1);
        // In the progress states the *ProgressColor value goes to the main background and the
        // *BgColor value goes to the second color.
        setProgressBtnBackgroundColor(waitForWifiProgressColor);
        setTextColor(waitForWifiTextColor);
        setTextCoverColor(waitForWifiTextColor);
        setProgressBtnBackgroundSecondColor(waitForWifiBgColor);
        // Uses download_wait_for_wifi_appdetail, where the base class shows
        // download_wait_for_wifi.
        setCurrentText(context2.getString(R.string.download_wait_for_wifi_appdetail));
    }

    @Override
    public void setDownloadingStatus(float speed) {
        setState(1);
        setProgressBtnBackgroundColor(downloadingProgressColor);
        setTextColor(downloadingTextColor);
        setTextCoverColor(downloadingTextColor);
        setProgressBtnBackgroundSecondColor(downloadingBgColor);
        // Puts the downloading string in front of the speed; the base class shows the speed alone.
        setCurrentText(context2.getString(R.string.downloading) + " " + FileSizeFormat.formatSpeed(speed));
    }

    @Override
    public void setWaitStatus() {
        setState(1);
        setProgressBtnBackgroundColor(waitingProgressColor);
        setTextColor(waitingTextColor);
        setTextCoverColor(waitingTextColor);
        setProgressBtnBackgroundSecondColor(waitingBgColor);
        setCurrentText(context2.getString(R.string.download_wait));
    }

    @Override
    public void setWaitWithoutDownloadStatus() {
        setState(1);
        // Same label as setWaitStatus; only the waiting-without-download colors set the two states
        // apart.
        setProgressBtnBackgroundColor(waitingNoDownloadProgressColor);
        setTextColor(waitingNoDownloadTextColor);
        setTextCoverColor(waitingNoDownloadTextColor);
        setProgressBtnBackgroundSecondColor(waitingNoDownloadBgColor);
        setCurrentText(context2.getString(R.string.download_wait));
    }

    @Override
    public void setResumeStatus() {
        // Resume reuses the waiting colors and changes only the label.
        setState(1);
        setProgressBtnBackgroundColor(waitingProgressColor);
        setTextColor(waitingTextColor);
        setTextCoverColor(waitingTextColor);
        setProgressBtnBackgroundSecondColor(waitingBgColor);
        setCurrentText(context2.getString(R.string.download_resume));
    }

    @Override
    public void setRetryStatus() {
        setState(1);
        // Retry takes the download-error colors.
        setProgressBtnBackgroundColor(downloadErrorProgressColor);
        setTextColor(downloadErrorTextColor);
        setTextCoverColor(downloadErrorTextColor);
        setProgressBtnBackgroundSecondColor(downloadErrorBgColor);
        setCurrentText(context2.getString(R.string.download_retry));
    }

    @Override
    public void setInstallStatus() {
        setState(0);
        // The install prompt uses the downloaded color pair.
        setProgressBtnBackgroundColor(downloadedBgColor);
        setTextColor(downloadedTextColor);
        setTextCoverColor(downloadedTextColor);
        setCurrentText(context2.getString(R.string.download_install));
    }

    @Override
    public void setInstallingStatus() {
        setState(0);
        // The installing state uses its own color pair, with no second color and no progress
        // change.
        setProgressBtnBackgroundColor(installingBgColor);
        setTextColor(installingTextColor);
        setTextCoverColor(installingTextColor);
        setCurrentText(context2.getString(R.string.download_installing));
    }

    @Override
    public void setOpenStatus() {
        setState(0);
        // The open state uses the installed colors.
        setProgressBtnBackgroundColor(installedBgColor);
        setTextColor(installedTextColor);
        setTextCoverColor(installedTextColor);
        setCurrentText(context2.getString(R.string.download_open));
    }
}
