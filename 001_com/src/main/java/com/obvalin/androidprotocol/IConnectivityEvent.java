package com.obvalin.androidprotocol;

import android.net.NetworkInfo;

/**
 * The interface Event listener.
 */
public interface IConnectivityEvent {
    /**
     * On connected.
     *
     * @param info the info
     */
    void onConnected(NetworkInfo info) throws Exception;

    /**
     * On disconnected.
     *
     * @param info the info
     */
    void onDisconnected(NetworkInfo info);
}
