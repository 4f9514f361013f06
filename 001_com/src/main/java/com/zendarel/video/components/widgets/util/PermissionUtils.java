/*
 * Checks Android runtime permissions and reads the results of permission requests. It never starts
 * a request itself, so the caller sends the request with REQUEST_CODE_ASK_SINGLE_PERMISSION or
 * REQUEST_CODE_ASK_MUTI_PERMISSIONS and passes the callback on to onRequestPermissionsResult. The
 * multi-permission checks record missing permissions in a static list, read through
 * getNeedRequest. sortGrantedAndDeniedPermissions splits permissions into two other static lists,
 * so all instances share this state and each call replaces what the previous one left. On platform
 * levels below M the check methods report permissions as granted, and the settings methods let the
 * user grant permissions that can no longer be requested.
 */
package com.zendarel.video.components.widgets.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具
 * 使用：1.请求权限之前，先检查是否有权限，如checkMutiPermission
 *      2.在自己的Activity或Fragment的onRequestPermissionsResult回调中进行是否已授权情况判断，判断请用verifyPermissions做判断依据
 *      3.如果未授权，通过shouldShowRequestPermissionRationale判断哪些权限被勾选了不再提醒，如果有，可通过openAppSettingActivity打开应用详情做授权，或者通过openSetting打开系统主设置页面
 */
public class PermissionUtils {
    /**
     * Static and shared by every instance; filled only by sortGrantedAndDeniedPermissions, which
     * clears both lists before filling them.
     */
    private static List<String> mGrantedPermissions = new ArrayList<>();
    private static List<String> mDeniedPermissions = new ArrayList<>();

    /**
     * Request codes the caller sends with its own permission request; onRequestPermissionsResult
     * branches on them, and any other code gives false.
     */
    public static final int REQUEST_CODE_ASK_SINGLE_PERMISSION = 111;
    public static final int REQUEST_CODE_ASK_MUTI_PERMISSIONS = 222;

    //日历权限
    public static String[] CALENDAR_REQUEST = new String[]{
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Returns the live shared list, not a copy, so a later sortGrantedAndDeniedPermissions call
     * changes what the caller holds.
     */
    public static List<String> getDeniedPermissions() {
        return mDeniedPermissions;
    }

    public static List<String> getGrantedPermissions() {
        return mGrantedPermissions;
    }

    private Context context;
    /**
     * Shared by every instance; read it through getNeedRequest right after checkMutiPermission or
     * requestMutiPermission, before another check clears it.
     */
    private static List<String> needRequest = new ArrayList<>();

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * 检查必要的权限是否都打开了
     *
     * @param permissions 必要的权限
     * @return true 都开启了   false 没开启
     */
    public boolean checkMutiPermission(String[] permissions) {
        // Below M, permissions are granted at install time, so true is returned and needRequest
        // keeps whatever an earlier call left in it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needRequest.clear();
            for (String per : permissions) {
                if (context.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    needRequest.add(per);
                }
            }
            if (needRequest.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the shared list itself, so its contents change on the next multi-permission check
     * from any instance.
     */
    public List<String> getNeedRequest() {
        return needRequest;
    }

    /**
     * 检查多个权限是否都已授予，未授予的权限记录在needRequest中
     *
     * @param activity
     * @param permissions
     * @return true 都已授予   false 存在未授予的权限
     */
    public boolean requestMutiPermission(Activity activity, String[] permissions) {
        // Same check as checkMutiPermission but done through the Activity; it sends no request and
        // only records the missing permissions in needRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needRequest.clear();
            for (String per : permissions) {
                if (activity.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    needRequest.add(per);
                }
            }
            if (needRequest.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查单个权限是否已授予
     *
     * @param activity
     * @param permission
     * @return
     */
    @SuppressLint("WrongConstant")
    public boolean requestSinglePermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These three log lines only trace what each API returns; the decision below relies
            // only on Activity.checkSelfPermission.
            Log.d("perm", activity.checkSelfPermission(permission)+"");
            Log.d("perm", "手动开启: "+PermissionChecker.checkSelfPermission(activity, permission));
            Log.d("perm", "手动开启: "+ContextCompat.checkSelfPermission(activity, permission));
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限回调结果处理
     *
     * @return true 权限都已授予
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_SINGLE_PERMISSION:
                // An empty grantResults array, as delivered when the request is interrupted, falls
                // through to false.
                if (grantResults.length > 0) {
                    // Only the first permission is checked, so this branch fits requests for
                    // exactly one permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //用户已授权
                        return true;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After a denial, false here means the user chose not to be asked again;
                        // the code only logs this, and the caller can use openAppSettingActivity
                        // so the user can grant the permission there.
                        boolean showRequestPermission = activity.shouldShowRequestPermissionRationale(permissions[0]);
                        Log.d("perm", "shouldShowRequestPermissionRationale: " + showRequestPermission);
                        if (!showRequestPermission) {
                            Log.d("perm", "手动开启: ");
                        }
                    }
                }
                break;
            case REQUEST_CODE_ASK_MUTI_PERMISSIONS:
                if (grantResults.length > 0) {
                    ArrayList<String> denieds = new ArrayList<>();
                    // grantResults and permissions are parallel arrays, so index i pairs each
                    // result with its permission name.
                    for (int i = 0; i < grantResults.length; i++) {
                        //没有授予权限
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            denieds.add(permissions[i]);
                        }
                    }
                    // Returns true only when every result was granted. For example, results
                    // {GRANTED, DENIED} put the second permission into denieds, and the method
                    // goes on to return false.
                    if (denieds.size() <= 0) {
                        return true;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Collects denied permissions whose rationale flag is false, meaning the
                        // system dialog will not appear again; they are only logged, and the
                        // method still returns false.
                        ArrayList<String> permissionsder = new ArrayList<>();//没有授权且不显示就没必要再去提醒
                        for (int i = 0; i < denieds.size(); i++) {
                            String s = denieds.get(i);
                            boolean showRequestPermission = activity.shouldShowRequestPermissionRationale(s);
                            if (!showRequestPermission) {
                                permissionsder.add(s);
                            }
                        }
                        if (permissionsder.size() > 0) {
                            Log.d("perm", "手动开启: ");
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    //打开本应用的详情设置页面
    public void openAppSettingActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI scheme with this app's package name points the details screen at this
        // app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    //打开系统主设置页面
    public void openSetting(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 判断权限集合
     *
     * @return
     */
    public boolean verifyPermissions(int... grantResults) {
        // An empty result array counts as not granted, because an interrupted request delivers no
        // results.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //筛选已授权的和未授权权限的方法
    @SuppressLint("WrongConstant")
    public void sortGrantedAndDeniedPermissions(Context context, String... permissions) {
        // On a null context or no permissions the method returns before clearing, so both lists
        // keep the previous call's contents.
        if (context == null) {
            return;
        }

        if (permissions == null || permissions.length < 1) {
            return;
        }
        mGrantedPermissions.clear();
        mDeniedPermissions.clear();
        // An exception stops the loop, leaving the lists holding only the permissions checked
        // before it.
        try {
            for (String permission : permissions) {
                // 判断是否已授予该权限
                if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
                    mGrantedPermissions.add(permission);
                } else {
                    mDeniedPermissions.add(permission);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Returns true as soon as any permission would show a rationale; an empty argument list gives
     * false.
     */
    public boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean selfPermissionGranted(Context context, String permission) {
        boolean result = false;

        try {
            // The app's own target SDK, read from its package info, decides which check applies.
            final PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            int targetVersion = info.applicationInfo.targetSdkVersion;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // For Android < Android M, self permissions are always granted.
                result = true;
            } else if (targetVersion >= Build.VERSION_CODES.M) {
                // targetVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, result stays false and the permission is reported as
            // not granted.
            MGSVLogUtil.e("MGSVLogUtil",e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Stops at the first permission that is not granted; an empty array gives true.
     */
    public boolean hasSelfPermissions(Context context, String[] permissions) {
        for (String perm : permissions) {
            if (!selfPermissionGranted(context, perm)) {
                return false;
            }
        }
        return true;
    }
}
