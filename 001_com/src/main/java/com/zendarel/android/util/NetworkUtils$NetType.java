/*
 * Four constants naming network kinds; no fields or logic attach to them.
 */
package com.zendarel.android.util;

public enum NetworkUtils$NetType {
    Wifi,
    CMNET,
    CMWAP,
    NoneNet;

    private NetworkUtils$NetType() {
    }
}
