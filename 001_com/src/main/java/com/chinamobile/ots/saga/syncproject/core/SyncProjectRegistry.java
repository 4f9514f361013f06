/*
 * Lazily creates one shared registry: getInstance checks for null, then checks again inside a
 * class lock so that concurrent first callers build only one. It holds no other state.
 */
package com.chinamobile.ots.saga.syncproject.core;

public class SyncProjectRegistry {

    private static SyncProjectRegistry instance;

    private SyncProjectRegistry() {
    }

    public static SyncProjectRegistry getInstance() {
        if (null == instance) {
            synchronized (SyncProjectRegistry.class) {
                if (null == instance) {
                    instance = new SyncProjectRegistry();
                }
            }
        }

        return instance;
    }

}
