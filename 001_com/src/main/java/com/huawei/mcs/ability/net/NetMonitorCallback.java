package com.huawei.mcs.ability.net;

/** Told by the network watcher (NetMonitor) each time the network changes. */
public interface NetMonitorCallback {
    void netMonitorCallback(NetInfo netInfo);
}
