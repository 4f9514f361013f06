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
    public static boolean checkPermissions(android.content.Context context, String... permissions) {
        return pub.devrel.easypermissions.EasyPermissions.hasPermissions(context, permissions);
    }

    /** Whether the system says to explain the permission before asking again (false once "don't ask again" was chosen). */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** The title of the explanation of a permission. */
    public static String getPermissionRetionaleTitle(Activity activity, String title) {
        return title == null || title.isEmpty() ? "权限申请" : title;
    }

    /** Why the permission is needed, and where to grant it. */
    public static String getPermissionRetionale(Activity activity, String permission) {
        String name = permission.contains("CONTACTS") ? "通讯录" : permission.contains("PHONE_STATE") ? "设备信息"
                : permission.contains("SMS") ? "短信" : permission.contains("STORAGE") ? "存储空间" : permission;
        return "需要获取" + name + "权限，请在设置-应用-权限中开启。";
    }
}
