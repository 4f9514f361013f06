package com.huawei.mcs.ability.net;

/** The network watcher's counts since it was last registered: how often it looked, and how often the network changed. */
public final class NetParam {
    static int refreshes;
    static int changes;

    private NetParam() {
    }

    public static synchronized void reset() {
        refreshes = 0;
        changes = 0;
    }
}
