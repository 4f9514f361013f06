/*
 * Keeps BLEService running by calling startService on it every 10 seconds from a handler loop that
 * starts in onCreate. Because of START_STICKY, the system recreates this service after it is
 * killed. It holds a partial wake lock so the loop can keep running while the screen is off.
 * onDestroy stops the loop and releases the lock.
 */
package com.cylalix.bluetooth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

public class ProtectService extends Service {
    /**
     * Each message restarts BLEService, or simply delivers onStartCommand if it is already
     * running, and then posts the next message 10 s later.
     */
    private Handler keepAliveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent bluetooth = new Intent(getApplicationContext(), BLEService.class);
            startService(bluetooth);
            keepAliveHandler.sendEmptyMessageDelayed(0, 10 * 1000);
        }
    };
    private PowerManager.WakeLock wakeLock = null;

    public ProtectService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock();
        // The first message is posted here. After that the loop repeats itself until onDestroy
        // runs.
        keepAliveHandler.sendEmptyMessageDelayed(0, 10 * 1000);
    }
    // 防止系统在息屏时休眠或CPU降频，导致轮询断开
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes every pending message, which ends the 10 s restart loop.
        keepAliveHandler.removeCallbacksAndMessages(null);
        releaseWakeLock();
        super.onDestroy();
    }
}
