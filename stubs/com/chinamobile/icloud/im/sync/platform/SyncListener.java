/*
 * Stand-in for the contact sync SDK's listener of a sync (see ContactManager): the app's listener
 * gives the sync's credentials and kind, and hears how it goes.
 */
package com.chinamobile.icloud.im.sync.platform;

import com.chinamobile.icloud.im.sync.model.Auth;

public interface SyncListener {
    /** Back up, replacing the cloud's contacts. */
    int BACKUP_REPLACE = 4;
    /** Back up, merged into the cloud's contacts. */
    int BACKUP_MERGE = 23;
    /** Restore, replacing the device's contacts. */
    int RESTORE_REPLACE = 5;
    /** Restore, merged into the device's contacts. */
    int RESTORE_MERGE = 24;

    Auth getAuth();

    int getSyncType();

    void onPreExecuteAuthSession(Auth auth);

    void onExecuting(Auth auth, int state);

    /** done of total contacts, of the sync type. */
    void onProgress(Auth auth, int done, int total, int syncType);

    /** How many contacts the sync added and changed where they went. */
    void onResult(Auth auth, int added, int updated);

    void onSync(Auth auth, int syncType, boolean isSuccess);

    void onThrowException(Auth auth, int code, String message);
}
