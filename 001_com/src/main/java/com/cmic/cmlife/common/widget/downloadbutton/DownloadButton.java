/*
 * A progress button with one method per download and install status. Each method sets a state
 * code, the main, text and cover colors (plus a second color for progress states) and a label from
 * string resources. The colors come from protected fields that subclasses fill and
 * applyStyledAttributes can override; this class's own constructor sets none of them.
 */
package com.cmic.cmlife.common.widget.downloadbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.cmic.cmlife.common.util.download.FileSizeFormat;
import com.cmic.cmlife.common.widget.progressbutton.AnimDownloadProgressButton;
import com.cylalix.wicity.china.R;

public class DownloadButton extends AnimDownloadProgressButton implements View.OnAttachStateChangeListener {
    /**
     * Used only to resolve label strings in the status methods.
     */
    private Context context;
    /**
     * The one listener that this view forwards its own attach and detach events to.
     */
    private View.OnAttachStateChangeListener attachListener;

    /**
     * These fields start at 0, which is fully transparent in ARGB, until a subclass or
     * applyStyledAttributes assigns them.
     */
    protected int defaultBgColor;
    protected int defaultTextColor;

    protected int updateBgColor;
    protected int updateTextColor;

    protected int waitForWifiBgColor;
    protected int waitForWifiTextColor;
    protected int waitForWifiProgressColor;

    protected int waitingBgColor;
    protected int waitingTextColor;
    protected int waitingProgressColor;

    protected int waitingNoDownloadBgColor;
    protected int waitingNoDownloadTextColor;
    protected int waitingNoDownloadProgressColor;

    protected int downloadingBgColor;
    protected int downloadingTextColor;
    protected int downloadingProgressColor;

    protected int downloadErrorBgColor;
    protected int downloadErrorTextColor;
    protected int downloadErrorProgressColor;

    protected int downloadedBgColor;
    protected int downloadedTextColor;

    protected int installingBgColor;
    protected int installingTextColor;

    protected int installedBgColor;
    protected int installedTextColor;

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Events are forwarded only when a listener was set through
        // setOnAttachStateChangeListener.
        if (attachListener != null) {
            attachListener.onViewAttachedToWindow(view);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (attachListener != null) {
            attachListener.onViewDetachedFromWindow(view);
        }
    }

    /**
     * Replaces the forwarded listener instead of adding one. Removing before adding keeps this
     * view registered exactly once, however often the method is called.
     */
    public void setOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
        this.attachListener = listener;
        removeOnAttachStateChangeListener(this);
        addOnAttachStateChangeListener(this);
    }

    protected void applyStyledAttributes(Context context, AttributeSet attrs) {
        // Not called by this class's constructors; a subclass has to call it after setting its
        // defaults.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.DownloadButton);

        // getColor(index, fallback) returns the current field value for any attribute that is not
        // set, so only colors given in XML or a style change anything.
        defaultBgColor = attributes.getColor(0, defaultBgColor);
        defaultTextColor = attributes.getColor(1, defaultTextColor);

        // Indexes follow R.styleable.DownloadButton, not field order: wifi background is
        // 16, progress 17, text 18. They must change along with that array.
        updateBgColor = attributes.getColor(14, updateBgColor);
        updateTextColor = attributes.getColor(15, updateTextColor);

        waitForWifiBgColor = attributes.getColor(16, waitForWifiBgColor);
        waitForWifiTextColor = attributes.getColor(18, waitForWifiTextColor);
        waitForWifiProgressColor = attributes.getColor(17, waitForWifiProgressColor);

        waitingBgColor = attributes.getColor(19, waitingBgColor);
        waitingTextColor = attributes.getColor(21, waitingTextColor);
        waitingProgressColor = attributes.getColor(20, waitingProgressColor);

        waitingNoDownloadBgColor = attributes.getColor(22, waitingNoDownloadBgColor);
        waitingNoDownloadTextColor = attributes.getColor(24, waitingNoDownloadTextColor);
        waitingNoDownloadProgressColor = attributes.getColor(23, waitingNoDownloadProgressColor);

        // Downloading reads 7 for background, 8 for progress and 9 for text; the error colors
        // below follow the same pattern at 2, 3 and 4.
        downloadingBgColor = attributes.getColor(7, downloadingBgColor);
        downloadingTextColor = attributes.getColor(9, downloadingTextColor);
        downloadingProgressColor = attributes.getColor(8, downloadingProgressColor);

        downloadErrorBgColor = attributes.getColor(2, downloadErrorBgColor);
        downloadErrorTextColor = attributes.getColor(4, downloadErrorTextColor);
        downloadErrorProgressColor = attributes.getColor(3, downloadErrorProgressColor);

        downloadedBgColor = attributes.getColor(5, downloadedBgColor);
        downloadedTextColor = attributes.getColor(6, downloadedTextColor);

        installingBgColor = attributes.getColor(12, installingBgColor);
        installingTextColor = attributes.getColor(13, installingTextColor);

        installedBgColor = attributes.getColor(10, installedBgColor);
        installedTextColor = attributes.getColor(11, installedTextColor);
        // Hands the TypedArray back; no getColor call may follow it.
        attributes.recycle();
    }

    //--------------------------------------------
    //  ---------->下面设置按钮的状态<----------
    //--------------------------------------------
    public void setDefaultStatus(long size) {
        // Idle state: state 0, progress reset to 0, and the plain download label.
        setState(0);
        setProgressBtnBackgroundColor(defaultBgColor);
        setTextColor(defaultTextColor);
        setTextCoverColor(defaultTextColor);
        setProgress(0);
        setCurrentText(context.getString(R.string.download));
    }

    public void setUpdateStatus(long size) {
        setState(0);
        setProgressBtnBackgroundColor(updateBgColor);
        setTextColor(updateTextColor);
        setTextCoverColor(updateTextColor);
        setProgress(0);
        // Same as the default state, but with the update colors and label.
        setCurrentText(context.getString(R.string.download_update));
    }

    public void setWaitForWifiStatus() {
        setState(1);
        setProgressBtnBackgroundColor(waitForWifiProgressColor);
        setTextColor(waitForWifiTextColor);
        setTextCoverColor(waitForWifiTextColor);
        setProgressBtnBackgroundSecondColor(waitForWifiBgColor);
        // The second color gives the part of the bar that is not yet filled the wait-for-Wi-Fi
        // background.
        setCurrentText(context.getString(R.string.download_wait_for_wifi));
    }

    public void setWaitStatus() {
        setState(1);
        setProgressBtnBackgroundColor(waitingProgressColor);
        setTextColor(waitingTextColor);
        setTextCoverColor(waitingTextColor);
        setProgressBtnBackgroundSecondColor(waitingBgColor);
        setCurrentText(context.getString(R.string.download_wait));
    }

    public void setWaitWithoutDownloadStatus() {
        // Same label as the waiting state; only the colors differ.
        setState(1);
        setProgressBtnBackgroundColor(waitingNoDownloadProgressColor);
        setTextColor(waitingNoDownloadTextColor);
        setTextCoverColor(waitingNoDownloadTextColor);
        setProgressBtnBackgroundSecondColor(waitingNoDownloadBgColor);
        setCurrentText(context.getString(R.string.download_wait));
    }

    public void setDownloadingStatus(float rate) {
        setState(1);
        setProgressBtnBackgroundColor(downloadingProgressColor);
        setTextColor(downloadingTextColor);
        setTextCoverColor(downloadingTextColor);
        setProgressBtnBackgroundSecondColor(downloadingBgColor);
        // The label is only the rate as formatted by FileSizeFormat.formatSpeed.
        setCurrentText(FileSizeFormat.formatSpeed(rate));
    }

    public void setResumeStatus() {
        setState(1);
        // Resume shares the waiting colors and changes only the label.
        setProgressBtnBackgroundColor(waitingProgressColor);
        setTextColor(waitingTextColor);
        setTextCoverColor(waitingTextColor);
        setProgressBtnBackgroundSecondColor(waitingBgColor);
        setCurrentText(context.getString(R.string.download_resume));
    }

    public void setRetryStatus() {
        setState(1);
        // Retry uses the download-error colors with the progress-state layout.
        setProgressBtnBackgroundColor(downloadErrorProgressColor);
        setTextColor(downloadErrorTextColor);
        setTextCoverColor(downloadErrorTextColor);
        setProgressBtnBackgroundSecondColor(downloadErrorBgColor);
        setCurrentText(context.getString(R.string.download_retry));

    }

    public void setInstallStatus() {
        // Install, installing and open set no progress, so the bar keeps whatever value it had
        // before.
        setState(0);
        setProgressBtnBackgroundColor(downloadedBgColor);
        setTextColor(downloadedTextColor);
        setTextCoverColor(downloadedTextColor);
        setCurrentText(context.getString(R.string.download_install));
    }

    public void setInstallingStatus() {
        setState(0);
        setProgressBtnBackgroundColor(installingBgColor);
        setTextColor(installingTextColor);
        setTextCoverColor(installingTextColor);
        setCurrentText(context.getString(R.string.download_installing));
    }

    public void setOpenStatus() {
        setState(0);
        setProgressBtnBackgroundColor(installedBgColor);
        setTextColor(installedTextColor);
        setTextCoverColor(installedTextColor);
        setCurrentText(context.getString(R.string.download_open));
    }
}
