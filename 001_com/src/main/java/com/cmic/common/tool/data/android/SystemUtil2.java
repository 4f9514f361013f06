/*
 * Static helpers around Android system services: runtime permission checks, the clipboard, showing
 * and hiding the soft keyboard, intents to settings screens and the browser, and detection of
 * HarmonyOS. The keyboard helpers look up InputMethodManager on each call and print any exception
 * instead of throwing it. isPermissionsPermanentlyDenied builds on isPermissionRationaleNeeded,
 * which reaches shouldShowRequestPermissionRationale through ReflectUtil instead of a direct call.
 * The only shared state is the HarmonyOS result kept in harmonyOsCache after its first
 * computation.
 */
package com.cmic.common.tool.data.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.cmic.common.tool.data.java.ReflectUtil;

import java.lang.reflect.Method;
import java.util.List;

public class SystemUtil2 {
    private static final String TAG = "m";

    /**
     * 判断是否已获取指定运行时权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A missing context or an empty list reports granted, so callers go on without requesting
        // anything.
        if (context == null || permissions == null || permissions.length == 0) {
            return true;
        }
        //只有当targetSdkVersion大于等于23，且运行在Android6.0及以上时才需要动态申请运行时权限。
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        int sdkVersion = SystemUtil2.getSdkVersion();
        // Below API 23 on either the target or the device, permissions are granted at install, so
        // true is returned without checking.
        if (targetSdkVersion < Build.VERSION_CODES.M || sdkVersion < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // The first denied permission ends the loop with false; true needs every permission
            // granted.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public static void copyToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        // Above API 10 the content ClipboardManager is used with an unlabelled plain-text clip;
        // older versions fall back to the text ClipboardManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
        } else {
            //目前已废弃
            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
        }
    }

    /**
     * 获得当前系统的 SDK 版本数
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }


    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        hideKeyboardWithFlags(activity, 0);
    }


    /**
     * 隐藏键盘
     */
    public static void hideKeyboardWithFlags(Activity activity, int flags) {
        if (activity == null) {
            return;
        }
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token; with no focused view
            // nothing happens.
            View view = activity.getCurrentFocus();
            if (imm != null && imm.isActive()
                    && view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 隐藏键盘
     */
    public static void hideSoftInputForView(Context context, View view) {
        SystemUtil2.hideSoftInputForViewWithFlags(context, view, 0);
    }


    /**
     * 隐藏键盘
     */

    public static void hideSoftInputForViewWithFlags(Context context, View view, int flags) {
        if (context == null || view == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive(view) limits hiding to the case where this view is the input method's
            // current target.
            if (imm != null && imm.isActive(view)) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * -1 means not yet computed, 0 means not HarmonyOS and 1 means HarmonyOS.
     */
    private static int harmonyOsCache = -1;

    /**
     * 判断是否是鸿蒙系统
     *
     */
    public static boolean isHarmonyOs(Context context) {
        if (harmonyOsCache >= 0) {
            return harmonyOsCache > 0;
        }
        boolean result = false;
        try {
            // After the ohos class loads, the first check succeeds only if the pure-mode activity
            // of the system manager resolves; a missing class or anything else thrown is printed
            // and leaves result false.
            Class.forName("ohos.aafwk.ability.Ability");
            //harmonyos
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setPackage("com.huawei.systemmanager");
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.puremode.PureModeActivity");
            intent.setComponent(comp);
            final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                result = true;
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }


        // Second check: BuildEx.getOsBrand is invoked reflectively and its value compared with
        // "harmony"; a missing class or method leaves result false.
        if (!result) {
            try {
                Class<?> c = Class.forName("com.huawei.system.BuildEx");//鸿蒙
                Method method = c.getMethod("getOsBrand");
                Object osBrand = method.invoke(c);
                if ("harmony".equals(osBrand)) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is kept for the life of the process, so later calls skip both lookups
        // whatever context they pass.
        harmonyOsCache = result ? 1 : 0;
        return result;
    }

    /**
     * 外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }


    /**
     * 打开GPS设置界面
     */
    public static void openLocationSettings(Activity activity) {
        Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // RESULT_FIRST_USER is used as the request code, so onActivityResult receives that value
        // when the settings screen closes.
        activity.startActivityForResult(intent, Activity.RESULT_FIRST_USER);
    }

    public static void openUrlInBrowser(Context context, String url) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // NEW_TASK lets a non-Activity context start the browser; a missing handler or any
            // other exception is caught and logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogsUtil.e(TAG, "launchWithSystemBrowser fail,error=" + e);
        }
    }

    public static boolean isPermissionsPermanentlyDenied(Context context, String[] permissions) {
        if (permissions == null) {
            return false;
        }
        // Returns false as soon as any permission still calls for a rationale, and true otherwise;
        // an empty array also gives true.
        for (String permission : permissions) {
            if (SystemUtil2.isPermissionRationaleNeeded(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPermissionRationaleNeeded(Context context, String permission) {
        // The method is looked up on the context first; if that call yields null, the package
        // manager is tried, and any null or non-Boolean result counts as false.
        Object result = ReflectUtil.callMethod(context, "shouldShowRequestPermissionRationale", new Class[]{String.class}, new Object[]{permission});
        if (result == null) {
            result = ReflectUtil.callMethod(context.getPackageManager(), "shouldShowRequestPermissionRationale", new Class[]{String.class}, new Object[]{permission});
        }
        if (result != null && result instanceof Boolean) {
            return (Boolean) result;
        }
        return false;
    }

    /**
     * 打开系统的应用详情的页面
     */
    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the details screen is opened by package URI; before that, InstalledAppDetails
        // is named directly, with the extra key "pkg" on API 8 and the longer key on earlier
        // versions.
        final int apiLevel = SystemUtil2.getSdkVersion();
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package",
                    context.getPackageName(), null));
        } else {
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
                    : "com.android.settings.ApplicationPkgName");
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra(appPkgName, context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context context, View view, int flags) {
        if (context == null || view == null) {
            return;
        }
        try {
            // Focus is requested first so the view can become the input method's target that
            // isActive(view) checks.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive(view)) {
                imm.showSoftInput(view, flags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
