package com.chinamobile.ots.saga.client;

/**
 * Shared slot for the ClientInfoProvider. provider stays null until HeartbeatService.withProvider
 * sets it, and heartbeat code reads it without a check.
 */
public class ClientInfoHolder {
    private static ClientInfoHolder instance = null;
    public ClientInfoProvider provider = null;

    private ClientInfoHolder() {
    }

    public static ClientInfoHolder getInstance() {
        if (instance == null) {
            synchronized (ClientInfoHolder.class) {
                if (instance == null) {
                    instance = new ClientInfoHolder();
                }
            }
        }

        return instance;
    }
}
