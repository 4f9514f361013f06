/*
 * Stand-in for the CMCC contact sync SDK (com.chinamobile.icloud.im.sync), which no registry
 * serves: the entry of the app's contact backup to the cloud contact server, which can't be had
 * from here. It gives the device's id; a sync runs through SyncDispatcher, which reaches no
 * server. Only the members the project calls.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.content.Context;
import android.provider.Settings;

public class ContactSyncManager {

    /** Whether the sync parts log what they do. */
    public static boolean debug = false;

    /** The kinds of sync that the app starts. */
    public enum SyncAction {
        CONTACT_SYNC2, CONTACT_UPLOAD, CONTACT_UPLOAD_APPEND, CONTACT_DOWNLOAD, CONTACT_DOWNLOAD_APPEND
    }

    /**
     * Registers this device with the contact server under the app's channel and version; the
     * stand-in keeps them for the syncs' credentials.
     */
    public static void registerDevice(Context context, String channel, String version, String extra) {
        registeredChannel = channel;
        registeredVersion = version;
    }

    /** The channel and version the device was registered under, null before. */
    public static String registeredChannel;
    public static String registeredVersion;

    /** The id that the sync server knows this device by: its Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
