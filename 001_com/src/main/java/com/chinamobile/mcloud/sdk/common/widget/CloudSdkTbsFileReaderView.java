/*
 * A FrameLayout that hands file loading to whoever registers an OnGetFilePathListener: show()
 * calls that listener with this view, and the listener can then call back into the view, for
 * example displayFile. The listener is the only state show depends on, so set it before calling
 * show, which does nothing while the listener is null.
 */
package com.chinamobile.mcloud.sdk.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.io.File;

public class CloudSdkTbsFileReaderView extends FrameLayout {
    private int saveTime = -1;
    private static String TAG = "TbsFileReaderView";
    /**
     * Set through setOnGetFilePathListener and read by show on each call; a later setter call
     * replaces the earlier listener.
     */
    private OnGetFilePathListener mOnGetFilePathListener;
    private Context context;

    public interface OnGetFilePathListener {
        void onGetFilePath(CloudSdkTbsFileReaderView reader);
    }

    public CloudSdkTbsFileReaderView(@NonNull Context context) {
        this(context, null);
    }

    public CloudSdkTbsFileReaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudSdkTbsFileReaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns the text after the last dot, or an empty string for a null, empty or dotless input;
     * "report.pdf" gives "pdf", "a.tar.gz" gives "gz" and "name." gives "".
     */
    private String getFileType(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            Logger.d(TAG, "paramString---->null");
            return "";
        }
        Logger.d(TAG, "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Logger.d(TAG, "i <= -1");
            return "";
        }
        String str = paramString.substring(i + 1);
        Logger.d(TAG, "paramString.substring(i + 1)------>" + str);
        return str;
    }

    public void setOnGetFilePathListener(OnGetFilePathListener mOnGetFilePathListener) {
        this.mOnGetFilePathListener = mOnGetFilePathListener;
    }

    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void onStopDisplay(Drawable drawable) {

    }

    public boolean displayFile(File mFile) {
        return false;
    }

    /**
     * Creates the fixed directory only when it is absent; mkdir makes just the last path level,
     * and a failure is logged, not thrown.
     */
    private void createTbsReaderTempPath() {
        File mTbsPath = new File("/storage/emulated/0/TbsReaderTemp");
        if (!mTbsPath.exists()) {
            Logger.d(TAG, "Ready to create'/storage/emulated/0/TbsReaderTemp！！' ");
            if (!mTbsPath.mkdir()) {
                Logger.e(TAG, "create /storage/emulated/0/TbsReaderTemp  failure！！！！！");
            }
        }
    }


}
