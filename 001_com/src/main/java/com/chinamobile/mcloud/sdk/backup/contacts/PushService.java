package com.chinamobile.mcloud.sdk.backup.contacts;

import android.Manifest;
import android.content.Context;

import com.chinamobile.icloud.im.permission.PermissionManage;
import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

/**
 * Registers this device with the contact server, once the permissions it needs (the phone's
 * state, for the device's id) are granted; the callback is told the ones still missing.
 */
public class PushService {

    public static void deviceRegister(final Context context, final PermissionManage.ICheckPermission check) {
        try {
            PermissionManage.check(context, new String[]{Manifest.permission.READ_PHONE_STATE}, required -> {
                if (required.length == 0) {
                    ContactSyncManager.registerDevice(context, "mcontact_sdk_partner", "2.2.7", null);
                }
                check.result(required);
            });
        } catch (Exception e) {
            android.util.Log.e("PushService", "device register failed", e);
        }
    }
}
