/*
 * Stand-in for the cloud SDK's renamed copy of the EasyPermissions library (pub.devrel:easypermissions,
 * served): the members that the screens call, handing on to the library.
 */
package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import androidx.annotation.NonNull;

public final class EasyPermissions {

    private EasyPermissions() {
    }

    /** A screen told which asked permissions were granted and which denied. */
    public interface PermissionCallbacks extends pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    }

    /** Hands the system's answer to each receiver that is a PermissionCallbacks. */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, @NonNull Object... receivers) {
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    /**
     * Whether a screen closes when the user turns a permission that it needs down: the SDK's screens
     * do, as they can't work without it.
     */
    public static boolean isCancelFinish(android.app.Activity activity) {
        return true;
    }
}
