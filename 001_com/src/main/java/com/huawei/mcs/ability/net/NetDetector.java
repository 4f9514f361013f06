package com.huawei.mcs.ability.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the device's network for NetMonitor: Android's connectivity broadcasts, or a caller's
 * request, make it read the active network, and a change (or a forced look) is told to the callback.
 */
class NetDetector {
    private final Context context;
    private final NetMonitorCallback callback;
    NetInfo netInfo;
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            refresh(false);
        }
    };

    NetDetector(Context context, NetMonitorCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    synchronized boolean start() {
        if (!started) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            started = true;
        }
        refresh(true);
        return true;
    }

    synchronized boolean stop() {
        if (!started) {
            return false;
        }
        started = false;
        context.unregisterReceiver(receiver);
        return true;
    }

    void cancel() {
        stop();
    }

    void monitor(boolean force) {
        refresh(force);
    }

    void startPing() {
        refresh(true);
    }

    /** Reads the active network; tells the callback when it changed, or always when forced. */
    void refresh(boolean force) {
        NetInfo now = read();
        boolean changed;
        synchronized (this) {
            NetParam.refreshes++;
            changed = netInfo == null || netInfo.netState != now.netState || netInfo.netType != now.netType;
            if (changed) {
                NetParam.changes++;
            }
            netInfo = now;
        }
        if (changed || force) {
            callback.netMonitorCallback(now);
        }
    }

    String getResult() {
        return String.valueOf(netInfo);
    }

    String getStatics() {
        return "refreshes=" + NetParam.refreshes + " changes=" + NetParam.changes;
    }

    private NetInfo read() {
        NetInfo info = new NetInfo();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            info.netState = NetConstant.NetState.Disconnected;
            info.netType = NetConstant.NetType.None;
            return info;
        }
        info.netState = NetConstant.NetState.Stable;
        switch (active.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                info.netType = NetConstant.NetType.WIFI;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                info.netType = NetConstant.NetType.Mobile;
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                info.netType = NetConstant.NetType.Bluetooth;
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                info.netType = NetConstant.NetType.Ether;
                break;
            case ConnectivityManager.TYPE_VPN:
                info.netType = NetConstant.NetType.Virtual;
                break;
            default:
                info.netType = NetConstant.NetType.Other;
        }
        return info;
    }
}
