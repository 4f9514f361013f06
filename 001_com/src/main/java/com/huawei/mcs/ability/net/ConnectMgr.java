package com.huawei.mcs.ability.net;

/**
 * The base of the modules' network watchers: once started it registers with NetMonitor and is told
 * each change of the network through onNetChange; finish stops it.
 */
public abstract class ConnectMgr implements NetMonitorCallback {

    public void init() {
        NetMonitor.reg(this);
    }

    public void finish() {
        NetMonitor.reg(null);
    }

    @Override
    public void netMonitorCallback(NetInfo netInfo) {
        onNetChange(netInfo);
    }

    protected abstract void onNetChange(NetInfo curNetInfo);
}
