/*
 * Shows a file icon, the file's name with a readable size, a progress bar and a separate text
 * label; each setter updates one of these child views.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.chinamobile.mcloud.sdk.base.data.McsContentInfo;
import com.chinamobile.mcloud.sdk.base.util.NumberUtil;
import com.chinamobile.mcloud.sdk.common.R;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkStringUtil;

public class CloudSdkOpenFileProgressBar extends FrameLayout {

    private ProgressBar progressBar;
    private ImageView imageCover;
    private TextView tvProcess;
    private TextView tvFileName;

    public CloudSdkOpenFileProgressBar(Context context) {
        super(context);
        initContext(context);
    }

    public CloudSdkOpenFileProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    protected void initContext(Context context) {
        // Inflating with a null parent drops the root's layout_ attributes from XML, and addView
        // then gives it default FrameLayout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_cloud_sdk_download_process_bar, null);
        addView(rootView);

        // Children are looked up in the inflated root; every setter needs initContext to have run,
        // which both constructors do.
        progressBar = rootView.findViewById(R.id.pb_loading_process);
        imageCover = rootView.findViewById(R.id.iv_file_icon);
        tvProcess = rootView.findViewById(R.id.tv_current_progress);
        tvFileName = rootView.findViewById(R.id.tv_file_name);
    }


    public int getProgress() {
        return progressBar.getProgress();
    }


    public void setCoverImageDrawable(@DrawableRes int res) {
        imageCover.setImageResource(res);
    }

    public void setFileName(McsContentInfo contentInfo) {
        // contentSize becomes readable text, and the name and that text fill the
        // cloud_preview_file_name string resource.
        String fileSize = NumberUtil.readableFileSize(contentInfo.contentSize);
        String fileName = CloudSdkStringUtil.safeStringFormat(getContext(), R.string.cloud_preview_file_name, contentInfo.contentName, fileSize);
        tvFileName.setText(fileName);
    }

    public void setProgress(int progress) {
        // Only the bar changes; the label set by setTvProcess is not derived from it, so callers
        // update both.
        progressBar.setProgress(progress);
    }

    public void setTvProcess(String text) {
        tvProcess.setText(text);
    }

}
