package com.cmic.cmlife.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cmic.cmlife.common.permission.Permission;
import com.cmic.cmlife.common.permission.PermissionHelper;
import com.cmic.cmlife.common.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Asks for permissions with a word on why: the rationale is shown first when a permission is
 * missing, then the system asks; the listener hears whether all were granted.
 */
public class PermissionUtils {

    /**
     * True when the app holds the permission.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(final PermissionHelper helper, Activity activity, final String[] permissions,
                                          CharSequence rationale, final PermissionListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= helper.isGranted(permission);
        }
        if (allGranted) {
            if (listener != null) {
                listener.onGranted();
            }
            return;
        }
        if (TextUtils.isEmpty(rationale) || activity == null || activity.isFinishing()) {
            request(helper, permissions, listener);
            return;
        }
        DialogInterface.OnClickListener deny = (dialog, which) -> {
            if (listener != null) {
                List<String> denied = new ArrayList<>();
                for (String permission : permissions) {
                    if (!helper.isGranted(permission)) {
                        denied.add(permission);
                    }
                }
                listener.onDenied(denied, new ArrayList<String>());
            }
        };
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request(helper, permissions, listener))
                .setNegativeButton(android.R.string.cancel, deny)
                // the back key or a touch outside counts as Cancel, so the listener still hears
                .setOnCancelListener(dialog -> deny.onClick(dialog, DialogInterface.BUTTON_NEGATIVE))
                .show();
    }

    private static void request(PermissionHelper helper, String[] permissions, final PermissionListener listener) {
        helper.requestEach(permissions).toList().subscribe(new Consumer<List<Permission>>() {
            @Override
            public void accept(List<Permission> results) {
                List<String> denied = new ArrayList<>();
                List<String> permanentlyDenied = new ArrayList<>();
                for (Permission permission : results) {
                    if (!permission.granted) {
                        denied.add(permission.name);
                        if (!permission.shouldShowRationale) {
                            permanentlyDenied.add(permission.name);
                        }
                    }
                }
                if (listener == null) {
                    return;
                }
                if (denied.isEmpty()) {
                    listener.onGranted();
                } else {
                    listener.onDenied(denied, permanentlyDenied);
                }
            }
        });
    }
}
