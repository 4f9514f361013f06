package com.chinamobile.mcloud.sdk.backup.bean.sms;

import android.content.Context;

import com.chinamobile.mcloud.sdk.trans.okgo.OkGoDownload;
import com.chinamobile.mcloud.sdk.trans.okgo.OkGoUpload;
import com.chinamobile.mcloud.sdk.trans.okgo.model.Progress;
import com.chinamobile.mcloud.sdk.trans.upload.UploadTask;

import java.util.Map;

/**
 * The transfer list's uploads and downloads (sdk/trans's OkGoUpload and OkGoDownload) as the
 * network watcher and the SMS backup see them: started, hung up, and whether any is running.
 */
public class TransferTaskManager {
    private static final TransferTaskManager INSTANCE = new TransferTaskManager();

    public static TransferTaskManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Starts every transfer that is not done. */
    public void execAll() {
        OkGoUpload.getInstance().startAll();
        OkGoDownload.getInstance().startAll();
    }

    /** On mobile data: the transfers go on (the list keeps no Wi-Fi-only ones apart). */
    public void startAll4GTask() {
        execAll();
    }

    /** Hangs every transfer that is not done up, until the network allows them again. */
    public void hangupAllTaskToPenddingExceptAllow4g() {
        OkGoUpload.getInstance().pauseAll();
        OkGoDownload.getInstance().pauseAll();
    }

    /** The bytes that the unfinished uploads still have to send. */
    public Long getWaitWiFiTaskTotalSize() {
        long total = 0;
        for (Map.Entry<String, UploadTask<?>> entry : OkGoUpload.getInstance().getTaskMap().entrySet()) {
            Progress progress = entry.getValue() == null ? null : entry.getValue().progress;
            if (progress != null && progress.status != Progress.FINISH) {
                total += Math.max(0, progress.totalSize - progress.currentSize);
            }
        }
        return total;
    }

    /** Whether the list is idle: no transfer, or all of them paused, failed or done. */
    public boolean hasTaskAndNoPause() {
        return !OkGoUpload.getInstance().isRunning() && !OkGoDownload.getInstance().isRunning();
    }
}
