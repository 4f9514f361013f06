/*
 * Stand-in for the contact sync SDK's timed sync (see
 * com.chinamobile.icloud.im.sync.platform.ContactSyncManager): at each alarm it asks the app for
 * the credentials of the sync, then starts the sync through SyncDispatcher.
 */
package com.chinamobile.icloud.im.sync.interval;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;
import com.chinamobile.icloud.im.sync.platform.SyncDispatcher;

public abstract class IntervalSyncReceiver extends BroadcastReceiver {

    public abstract Auth getAuth(Context ctx);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (getAuth(context).getSession() != null) {
            SyncDispatcher.getInstance().startSync(context, ContactSyncManager.SyncAction.CONTACT_SYNC2);
        }
    }
}
