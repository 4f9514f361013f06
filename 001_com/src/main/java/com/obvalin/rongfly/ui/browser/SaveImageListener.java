/*
 * After an image download finishes, shows the saved path to the user and asks the media scanner to
 * index the file so that gallery apps can list it.
 */
package com.obvalin.rongfly.ui.browser;

import android.media.MediaScannerConnection;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.ui.util.ToastUtil;

class SaveImageListener implements RFBrowserActivity.OnDownloadImageListener {
    final RFBrowserActivity activity;

    SaveImageListener(RFBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * 下载图片后存文件
     */
    @Override
    public void onFinish(final String path) {
        LogObvalin.i(RFBrowserActivity.TAG, "下载图片路径 " + path);
        ToastUtil.show("图片已经保存 " + path);
        // Null MIME types let the scanner infer the type from the file extension; the null
        // callback means there is no notice when the scan completes.
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }
}
