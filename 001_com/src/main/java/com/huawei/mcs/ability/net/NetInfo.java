package com.huawei.mcs.ability.net;

/** The network as last seen: its state and its kind. */
public class NetInfo {
    public NetConstant.NetState netState = NetConstant.NetState.Unknow;
    public NetConstant.NetType netType = NetConstant.NetType.Unknow;

    @Override
    public String toString() {
        return "NetInfo{" + netState + ", " + netType + "}";
    }
}
