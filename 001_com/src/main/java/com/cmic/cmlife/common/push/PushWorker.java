/*
 * WorkManager job that PushManager.startPush schedules every two hours; each run triggers one push
 * fetch.
 */
package com.cmic.cmlife.common.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cmic.common.tool.data.android.LogsUtil;

public class PushWorker extends Worker {

    private static final String TAG = "PushWorker";
    
    public PushWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogsUtil.d(TAG, "doWork===============");
        PushManager.getInstance().fetchPushData(getApplicationContext());
        // Success is reported at once because fetchPushData only enqueues the request, so its
        // outcome never reaches WorkManager.
        return Result.success();
    }
}
