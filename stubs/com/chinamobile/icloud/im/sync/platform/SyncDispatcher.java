/*
 * Stand-in for the contact sync SDK's dispatcher (see ContactSyncManager): it keeps the last sync
 * that was asked for; the cloud contact server that would run it can't be reached from here, so the
 * cloud's contact count is unknown (-1) and no sync reports progress. The device's contacts are
 * counted from its address book.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class SyncDispatcher {

    private static final SyncDispatcher instance = new SyncDispatcher();

    private ContactSyncManager.SyncAction lastAction;

    private Context context;
    private ProgressListener progressListener;
    private boolean autoSync;

    /** Told how far a sync has come (100 when done) and its result. */
    public interface ProgressListener {
        void onProgress(int progress, String result);
    }

    public static SyncDispatcher getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /** The contacts that the cloud keeps for this user: unknown (-1) without the cloud server. */
    public int getCloudContactCount() {
        return -1;
    }

    /** The contacts of the device's address book. */
    public int getLocalContactCount() {
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null)) {
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Whether an interval sync is due, which the cloud server would tell. */
    public boolean needsAutoSync() {
        return false;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    public void startSync(Context context, ContactSyncManager.SyncAction action) {
        lastAction = action;
    }
}
