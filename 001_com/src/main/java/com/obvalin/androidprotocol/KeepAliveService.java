/*
 * Android service that cannot be bound and runs in sticky mode. A start with the KeepAlive2 action
 * calls FtProtocolMgr's doKeepAlive2, and each instance logs how long it lived.
 */
package com.obvalin.androidprotocol;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.obvalin.androidbase.utils.log.LogObvalin;

public class KeepAliveService extends Service {

    /**
     * Holds the creation wall-clock time until onDestroy turns it into the lifetime. For example,
     * created at 1000 ms and destroyed at 61000 ms logs 60000.
     */
    private static long gDifftime = 0;

    public KeepAliveService() {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        gDifftime = System.currentTimeMillis();
        LogObvalin.e("RF_Login_KeepAliveService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This action is accepted but triggers nothing
        if (intent != null && "com.obvalin.androidprotocol.KeepAlive".equals(intent.getAction())) {
        }

        if (intent != null && "com.obvalin.androidprotocol.KeepAlive2".equals(intent.getAction())) {
            FtProtocolMgr.getInstance().doKeepAlive2();
        }

        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to restart the service after it is killed, possibly with a
        // null intent; the null checks on the action allow for that.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        gDifftime = System.currentTimeMillis() - gDifftime;
        LogObvalin.e("RF_Login_KeepAliveService", "onDestroy,gDifftime = " + gDifftime);
    }


}
