package com.huawei.mcs.ability.net;

/** The network's states and kinds, as the network watcher reports them. */
public final class NetConstant {

    /** Whether the network can be used: stable, unstable (coming and going), or gone. */
    public enum NetState {
        Stable, Unstable, Disconnected, Unknow
    }

    /** The kind of the network in use. */
    public enum NetType {
        WIFI, Mobile, Bluetooth, Ether, Virtual, Other, None, Unknow
    }

    private NetConstant() {
    }
}
