/*
 * Stand-in for the contact sync SDK's dispatcher (see ContactSyncManager): it keeps the last sync
 * that was asked for; the cloud contact server that would run it can't be reached from here.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.content.Context;

public class SyncDispatcher {

    private static final SyncDispatcher instance = new SyncDispatcher();

    private ContactSyncManager.SyncAction lastAction;

    public static SyncDispatcher getInstance() {
        return instance;
    }

    public void startSync(Context context, ContactSyncManager.SyncAction action) {
        lastAction = action;
    }
}
