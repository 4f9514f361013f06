/*
 * Gives a DownloadButton the color scheme used in lists: a background and text color for each
 * button state, plus a progress color for the waiting, downloading and error states. The colors
 * are read from resources once, through the Context of the first instance built, and kept in
 * static fields shared by every instance. Each new button then copies them into its inherited
 * fields. Construction runs the superclass constructor, then this copy, then
 * applyStyledAttributes, so anything that last step assigns replaces the copied values.
 */
package com.cmic.cmlife.common.widget.downloadbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalix.wicity.china.R;

public class ListDownloadButton extends DownloadButton {

    /**
     * Process-wide cache of the resolved colors. A later instance built with another Context or
     * configuration still gets the values read the first time.
     */
    private static int defaultBgColor2;
    private static int defaultTextColor2;
    private static int updateBgColor2;
    private static int updateTextColor2;
    private static int waitForWifiBgColor2;
    private static int waitForWifiTextColor2;
    private static int waitForWifiProgressColor2;
    private static int waitingBgColor2;
    private static int waitingTextColor2;
    private static int waitingProgressColor2;
    private static int waitingNoDownloadBgColor2;
    private static int waitingNoDownloadTextColor2;
    private static int waitingNoDownloadProgressColor2;
    private static int downloadingBgColor2;
    private static int downloadingTextColor2;
    private static int downloadingProgressColor2;
    private static int errorBgColor;
    private static int errorTextColor2;
    private static int errorProgressColor;
    private static int downloadedBgColor2;
    private static int downloadedTextColor2;
    private static int installingBgColor2;
    private static int installingTextColor2;
    private static int installedBgColor2;
    private static int installedTextColor2;
    /**
     * Each subclass has its own flag, so the list colors are cached apart from the other buttons'
     * colors. It turns true as soon as loading starts and is never reset.
     */
    private static boolean colorsLoaded = false;

    /**
     * Used when the button is created in code. It passes a null attribute set so that both
     * constructors share one initialisation path.
     */
    public ListDownloadButton(Context context) {
        this(context, null);
    }

    /**
     * super must finish before the inherited color fields are written. loadColors runs before
     * applyStyledAttributes so that step can replace the list colors.
     */
    public ListDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors(context);
        applyStyledAttributes(context, attrs);
    }

    /**
     * Fills the static cache on the first call only, then on every call copies the cached values
     * into the inherited fields. For example, the second button built skips all twenty-five
     * resource reads and only runs the copy.
     */
    private void loadColors(Context context) {
        if (!colorsLoaded) {
            colorsLoaded = true;

            defaultBgColor2 = context.getResources().getColor(R.color.downloadbtn_default_bg_color);
            defaultTextColor2 = context.getResources().getColor(R.color.downloadbtn_default_text_color);
            updateBgColor2 = context.getResources().getColor(R.color.downloadbtn_update_bg_color);
            updateTextColor2 = context.getResources().getColor(R.color.downloadbtn_update_text_color);

            waitForWifiBgColor2 = context.getResources().getColor(R.color.downloadbtn_wait_for_wifi_bg_color);
            waitForWifiTextColor2 = context.getResources().getColor(R.color.downloadbtn_wait_for_wifi_text_color);
            waitForWifiProgressColor2 = context.getResources().getColor(R.color.downloadbtn_wait_for_wifi_progress_color);

            waitingBgColor2 = context.getResources().getColor(R.color.downloadbtn_waiting_bg_color);
            waitingTextColor2 = context.getResources().getColor(R.color.downloadbtn_waiting_text_color);
            waitingProgressColor2 = context.getResources().getColor(R.color.downloadbtn_waiting_progress_color);

            waitingNoDownloadBgColor2 = context.getResources().getColor(R.color.downloadbtn_waiting_without_dowanlod_bg_color);
            waitingNoDownloadTextColor2 = context.getResources().getColor(R.color.downloadbtn_waiting_without_dowanlod_text_color);
            waitingNoDownloadProgressColor2 = context.getResources().getColor(R.color.downloadbtn_waiting_without_dowanlod_progress_color);

            downloadingBgColor2 = context.getResources().getColor(R.color.downloadbtn_downloading_bg_color);
            downloadingTextColor2 = context.getResources().getColor(R.color.downloadbtn_downloading_text_color);
            downloadingProgressColor2 = context.getResources().getColor(R.color.downloadbtn_downloading_progress_color);

            errorBgColor = context.getResources().getColor(R.color.downloadbtn_download_error_bg_color);
            errorTextColor2 = context.getResources().getColor(R.color.downloadbtn_download_error_text_color);
            errorProgressColor = context.getResources().getColor(R.color.downloadbtn_download_error_progress_color);

            downloadedBgColor2 = context.getResources().getColor(R.color.downloadbtn_downloaded_bg_color);
            downloadedTextColor2 = context.getResources().getColor(R.color.downloadbtn_downloaded_text_color);

            installingBgColor2 = context.getResources().getColor(R.color.downloadbtn_installing_bg_color);
            installingTextColor2 = context.getResources().getColor(R.color.downloadbtn_installing_text_color);

            installedBgColor2 = context.getResources().getColor(R.color.downloadbtn_installed_bg_color);
            installedTextColor2 = context.getResources().getColor(R.color.downloadbtn_installed_text_color);
        }
        // Runs for each instance, including the first, because the inherited fields belong to the
        // object and still hold whatever the superclass constructor set.
        defaultBgColor = defaultBgColor2;
        defaultTextColor = defaultTextColor2;
        updateBgColor = updateBgColor2;
        updateTextColor = updateTextColor2;
        waitForWifiBgColor = waitForWifiBgColor2;
        waitForWifiTextColor = waitForWifiTextColor2;
        waitForWifiProgressColor = waitForWifiProgressColor2;
        waitingBgColor = waitingBgColor2;
        waitingTextColor = waitingTextColor2;
        waitingProgressColor = waitingProgressColor2;
        waitingNoDownloadBgColor = waitingNoDownloadBgColor2;
        waitingNoDownloadTextColor = waitingNoDownloadTextColor2;
        waitingNoDownloadProgressColor = waitingNoDownloadProgressColor2;
        downloadingBgColor = downloadingBgColor2;
        downloadingTextColor = downloadingTextColor2;
        downloadingProgressColor = downloadingProgressColor2;
        // The error entries map onto the inherited downloadError fields; this is the only group
        // whose names differ between the cache and the target fields.
        downloadErrorBgColor = errorBgColor;
        downloadErrorTextColor = errorTextColor2;
        downloadErrorProgressColor = errorProgressColor;
        downloadedBgColor = downloadedBgColor2;
        downloadedTextColor = downloadedTextColor2;
        installingBgColor = installingBgColor2;
        installingTextColor = installingTextColor2;
        installedBgColor = installedBgColor2;
        installedTextColor = installedTextColor2;
    }

}
