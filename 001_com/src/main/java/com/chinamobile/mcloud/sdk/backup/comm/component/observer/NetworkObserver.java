package com.chinamobile.mcloud.sdk.backup.comm.component.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.chinamobile.mcloud.sdk.backup.wechat.WeChatBackupManager;

/**
 * Watches the network for the backup screens: while registered, each change of connectivity lets
 * the automatic backups decide again whether they may run (Wi-Fi only or mobile data allowed).
 */
public final class NetworkObserver {

    private static final NetworkObserver INSTANCE = new NetworkObserver();

    private Context context;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WeChatBackupManager.getInstance().handleBackupByCondition();
        }
    };

    private NetworkObserver() {
    }

    public static NetworkObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != app) {
            this.context = app;
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
