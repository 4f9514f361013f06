package com.chinamobile.mcloud.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkLifeCycleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions from the SDK's top screen:
 * {@code permission(...).callback(cb).request()}. Permissions already held are granted at once; the
 * others are asked for, and the callback hears which the user gave and which he refused.
 */
public class CloudPermissionUtils {
    private static final int REQUEST_CODE = 0x5101;
    private final List<String> mPermissions;
    private SimpleCallback mSimpleCallback;
    private FullCallback mFullCallback;

    private CloudPermissionUtils(String... permissions) {
        mPermissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public static CloudPermissionUtils permission(String... permissions) {
        return new CloudPermissionUtils(permissions);
    }

    /** Whether this app holds all the permissions. */
    public static boolean isGranted(String... permissions) {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public CloudPermissionUtils callback(SimpleCallback callback) {
        mSimpleCallback = callback;
        return this;
    }

    public CloudPermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    /** Opens the system's settings page of this app, where the user can give what he refused. */
    public static void launchAppDetailsSettings() {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void request() {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onResult(granted, new ArrayList<>(), new ArrayList<>());
            return;
        }
        Activity top = CloudSdkLifeCycleManager.getInstance().getTopActivity();
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            onResult(granted, new ArrayList<>(), missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.granted = granted;
        fragment.missing = missing;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    private void onResult(List<String> granted, List<String> deniedForever, List<String> denied) {
        if (denied.isEmpty() && deniedForever.isEmpty()) {
            if (mSimpleCallback != null) {
                mSimpleCallback.onGranted();
            }
            if (mFullCallback != null) {
                mFullCallback.onGranted(granted);
            }
        } else {
            if (mSimpleCallback != null) {
                mSimpleCallback.onDenied();
            }
            if (mFullCallback != null) {
                mFullCallback.onDenied(deniedForever, denied);
            }
        }
    }

    /** A fragment without a view that asks for the missing permissions and hears the answer. */
    public static class RequestFragment extends Fragment {
        CloudPermissionUtils owner;
        List<String> granted;
        List<String> missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        deniedForever.add(permissions[i]);
                    }
                }
            }
            if (permissions.length == 0) {
                denied.addAll(missing);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            owner.onResult(granted, deniedForever, denied);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }
}
