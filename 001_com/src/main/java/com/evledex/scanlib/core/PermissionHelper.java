package com.evledex.scanlib.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evledex.scanlib.zxing.activity.CaptureActivity;

/**
 * Camera and picture permissions of the scan screen. A missing permission is asked for; the scan
 * goes on when the screen resumes, the album opens once reading pictures is granted, and a refused
 * camera closes the screen.
 */
public class PermissionHelper {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_STORAGE = 2;

    public PermissionHelper(Activity activity) {
    }

    public boolean hasCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public boolean hasStoragePermission(Activity activity) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return check(activity, permission, REQUEST_STORAGE);
    }

    private static boolean check(Activity activity, String permission, int requestCode) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    public void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CAMERA && !granted) {
            activity.finish();
        } else if (requestCode == REQUEST_STORAGE && granted && activity instanceof CaptureActivity) {
            ((CaptureActivity) activity).openAlbum();
        }
    }
}
