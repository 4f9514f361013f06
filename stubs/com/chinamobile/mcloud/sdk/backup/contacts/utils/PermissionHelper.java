/*
 * Stand-in for the cloud SDK's permission helper of its EasyPermissions copy: the members that the
 * screens call, handing on to the served library (pub.devrel:easypermissions).
 */
package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import android.app.Activity;

public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** Asks for the permissions, first showing the rationale where the system says to. */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        pub.devrel.easypermissions.EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    /** Whether all the permissions are granted. */
    public static boolean checkPermissions(Activity activity, String... permissions) {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(activity, permissions);
    }
}
