/*
 * Service started by the push alarm, and below API 26 directly by PushManager, that hands each
 * start to startAlarmPush, which fetches and re-arms the next alarm.
 */
package com.cmic.cmlife.common.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.cmic.common.tool.data.android.LogsUtil;

public class PushService extends Service {

    private static final String TAG = "PushService";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogsUtil.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogsUtil.d(TAG, "onStartCommand");
        PushManager.getInstance().startAlarmPush(this);
        // START_REDELIVER_INTENT asks the system to restart the service and redeliver the last
        // intent if the process is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogsUtil.d(TAG, "onDestroy");
    }
}
