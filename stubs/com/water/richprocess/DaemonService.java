/*
 * Stand-in for the keep-alive library (com.water.richprocess) that the RichPush SDK runs on; no
 * registry serves it. It keeps the registered daemons (IDaemonService) running in a host service
 * with a periodic heartbeat, and gives the process helpers the SDK calls. Only called members.
 */
package com.water.richprocess;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Hosts the registered daemons: each is bound to the first host that starts it, then gets its
 * commands and, every HEART_INTERVAL_MS, a heartbeat.
 */
public class DaemonService extends Service {
    public static final long HEART_INTERVAL_MS = 60 * 1000L;
    private static final Set<IDaemonService> started =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<IDaemonService, Boolean>()));

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            for (IDaemonService daemon : DataManager.services) {
                if (started.contains(daemon)) {
                    daemon.heartCallBack();
                }
            }
            handler.postDelayed(this, HEART_INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startDaemons();
        handler.postDelayed(heartbeat, HEART_INTERVAL_MS);
    }

    /** Starts the daemons registered since; a daemon already started elsewhere is left alone. */
    protected void startDaemons() {
        for (IDaemonService daemon : DataManager.services) {
            if (started.add(daemon)) {
                daemon.init(this);
                daemon.onCreate();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDaemons();
        for (IDaemonService daemon : DataManager.services) {
            daemon.onStartCommand(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        for (IDaemonService daemon : DataManager.services) {
            daemon.onBind(intent);
        }
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        for (IDaemonService daemon : DataManager.services) {
            daemon.onUnbind();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartbeat);
        for (IDaemonService daemon : DataManager.services) {
            if (started.remove(daemon)) {
                daemon.onDestroy();
            }
        }
        super.onDestroy();
    }
}
