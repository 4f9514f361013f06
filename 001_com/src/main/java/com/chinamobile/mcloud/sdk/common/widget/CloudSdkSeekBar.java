package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A bar of how much of a storage is used, in percent. */
public class CloudSdkSeekBar extends ProgressBar {

    public CloudSdkSeekBar(Context context) {
        this(context, null);
    }

    public CloudSdkSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setProgressCurrent(long percent) {
        setProgress((int) percent);
    }
}
