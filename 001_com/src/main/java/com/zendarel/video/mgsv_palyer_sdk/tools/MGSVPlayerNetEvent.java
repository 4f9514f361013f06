package com.zendarel.video.mgsv_palyer_sdk.tools;

/**
 * One network state: connected or not, and the type (0 Wi-Fi, 1 mobile, -1 none).
 */
public class MGSVPlayerNetEvent {

    private final boolean connected;
    private final int netType;

    public MGSVPlayerNetEvent(boolean connected, int netType) {
        this.connected = connected;
        this.netType = netType;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getNetType() {
        return netType;
    }
}
