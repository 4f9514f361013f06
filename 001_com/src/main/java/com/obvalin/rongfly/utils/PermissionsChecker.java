/*
 * Finds which runtime permissions the app lacks and asks for them through an activity. Below
 * Android 6.0, lacksPermissions always returns an empty list. A static helper checks a single
 * permission for the caller or the app.
 */
package com.obvalin.rongfly.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.util.ArrayList;

public class PermissionsChecker {

    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps only the application context, so the checker holds no activity.
        this.context = context.getApplicationContext();
    }

    public ArrayList<String> lacksPermissions(String[] permissions) {
        ArrayList<String> list = new ArrayList<>();
        // Permissions are granted at install before Android 6.0, so nothing is reported there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (isPermissionLacking(permission)){
                    list.add(permission);
                }
            }
        }
        return list;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionLacking(String permission) {

        // A permission counts as lacking only when the check returns PERMISSION_DENIED.
        boolean lacking = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
        LogObvalin.i("permission:",permission + ":" + lacking + "===permission type:" + PermissionChecker.checkSelfPermission(context, permission));
        return lacking;
    }
    // requetCode 为划分请求的标识
    public void requestPermission(Activity activity, String[] permissions, int requetCode) {
        // The result arrives in the activity's onRequestPermissionsResult with the same
        // requetCode.
        ActivityCompat.requestPermissions(activity, permissions, requetCode);
    }
    public static boolean checkCallingOrSelfPermission(ContextWrapper contextWrapper, String manifestPermission)
    {
        // Also passes when the calling process of an IPC holds the permission.
        return contextWrapper.checkCallingOrSelfPermission(manifestPermission) == PackageManager.PERMISSION_GRANTED;
    }
}
