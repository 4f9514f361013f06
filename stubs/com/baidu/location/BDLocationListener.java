/*
 * Stand-in for the Baidu location SDK (com.baidu.location): the listener that LocationClient calls
 * with each position.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    /** Newer SDKs tell of the hot spot connected to; older listeners take positions only. */
    default void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
