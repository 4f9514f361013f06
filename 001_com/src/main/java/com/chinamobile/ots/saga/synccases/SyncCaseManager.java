package com.chinamobile.ots.saga.synccases;

import com.chinamobile.ots.saga.synccases.callback.SyncCaseCallback;

/**
 * Holds the listener that the SDK's test case syncs report to.
 */
public final class SyncCaseManager {
    private static SyncCaseCallback callback;

    public static synchronized void setCallback(SyncCaseCallback syncCallback) {
        callback = syncCallback;
    }

    /** No sync runs in the background, so there is nothing to stop. */
    public static void cancel() {
    }

    public static synchronized void release() {
        callback = null;
    }
}
