/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the SDK's service,
 * which SecurityLogin starts and stops so that the process keeps running while it locates.
 */
package com.cmcc.api.fpp.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
