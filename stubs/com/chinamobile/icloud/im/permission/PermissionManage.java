/*
 * Stand-in for the contact sync SDK's permission check: which of the permissions that registering
 * the device needs the app lacks.
 */
package com.chinamobile.icloud.im.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionManage {

    /** Told which permissions are still to be granted (none: the work may go on). */
    public interface ICheckPermission {
        void result(String[] required) throws Exception;
    }

    private PermissionManage() {
    }

    public static void check(Context context, String[] permissions, ICheckPermission callback) throws Exception {
        List<String> required = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                required.add(permission);
            }
        }
        callback.result(required.toArray(new String[0]));
    }
}
