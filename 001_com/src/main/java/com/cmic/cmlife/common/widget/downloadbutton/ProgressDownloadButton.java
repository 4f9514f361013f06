/*
 * Turns a DownloadButton into a plain progress bar. No status override touches the text or label.
 * Each override sets the primary background color, sets the second background color to
 * defaultBgColor, and calls invalidate so the view redraws. Only the downloading state uses
 * downloadingProgressColor; every other state uses progressColor. Three colors are read from
 * resources once into a static cache and copied onto each new instance, which then starts from
 * setState(1).
 */
package com.cmic.cmlife.common.widget.downloadbutton;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalix.wicity.china.R;

public class ProgressDownloadButton extends DownloadButton {

    private static int defaultBgColor4;
    private static int defaultProgressColor;
    private static int downloadingProgressColor3;
    private static boolean colorsLoaded = false;

    /**
     * Per-instance copy of the static defaultProgressColor with no inherited counterpart. If a
     * status override ran before loadColors, it would paint with the field's initial value, 0.
     */
    private int progressColor;

    public ProgressDownloadButton(Context context) {
        this(context, null);
    }

    /**
     * loadColors precedes setState(1) so that progressColor is set by the time the first state is
     * applied. Anything applyStyledAttributes assigns to the inherited fields replaces the loaded
     * values.
     */
    public ProgressDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors(context);
        applyStyledAttributes(context, attrs);
        setState(1);
    }

    private void loadColors(Context context) {
        if (!colorsLoaded) {
            colorsLoaded = true;
            // Reuses the manager screen's default background resource, so this bar's second
            // background matches the manager button's default background.
            defaultBgColor4 = context.getResources().getColor(R.color.downloadbtn_manager_default_bg_color);
            defaultProgressColor = context.getResources().getColor(R.color.downloadbtn_progress_default_progress_color);
            downloadingProgressColor3 = context.getResources().getColor(R.color.downloadbtn_progress_downloading_progress_color);
        }
        defaultBgColor = defaultBgColor4;
        progressColor = defaultProgressColor;
        downloadingProgressColor = downloadingProgressColor3;
    }

    @Override
    public void setDefaultStatus(long size) {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setUpdateStatus(long size) {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setWaitForWifiStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setWaitStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setWaitWithoutDownloadStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    /**
     * The progress argument is ignored. Only the primary color changes, to
     * downloadingProgressColor, while the second color stays defaultBgColor.
     */
    @Override
    public void setDownloadingStatus(float progress) {
        setProgressBtnBackgroundColor(downloadingProgressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setResumeStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setRetryStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setInstallStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setInstallingStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

    @Override
    public void setOpenStatus() {
        setProgressBtnBackgroundColor(progressColor);
        setProgressBtnBackgroundSecondColor(defaultBgColor);
        invalidate();
    }

}
