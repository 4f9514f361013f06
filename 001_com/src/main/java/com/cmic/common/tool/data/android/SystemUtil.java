/*
 * Thin wrappers over platform services for clipboard copy, opening a URL or settings screen,
 * external storage state, runtime permission checks and showing or hiding the soft keyboard. Most
 * entry points return quietly on a null context or view, and several catch exceptions and log or
 * print them instead of throwing. Permission checks report everything granted when the app
 * targets, or the device runs, below API 23, and the rationale check is made by reflection through
 * ReflectUtil.
 */
package com.cmic.common.tool.data.android;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.cmic.common.tool.data.java.ReflectUtil;

/**
 * 系统工具类
 */
public class SystemUtil {
    private static final String TAG = "m";


    /**
     * 复制内容到剪贴板
     *
     * @param context 上下文
     * @param content 要复制的内容
     */
    public static void copyToClipboard(Context context, String content) {
        if (context == null) {
            return;
        }
        // Above API 10 the content ClipboardManager with ClipData is used; older versions fall
        // back to the text ClipboardManager. The clip has a null label.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, content);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        }
    }

    /**
     * 使用系统默认浏览器打开链接
     * @param context
     * @param url
     */
    public static void openUrlInBrowser(Context context, String url) {

        if (context == null){
            return;
        }

        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            // NEW_TASK lets this start from a non-Activity context such as the Application. A
            // missing browser or a failed launch ends in the catch and is only logged.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogsUtil.e(TAG, "launchWithSystemBrowser fail,error=" + e);
        }
    }


    /**
     * 判断SDCard是否可用
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 检查是否有权限
     *
     * @param context     上下文
     * @param permissions 要检查的权限
     * @return 只要其中有一个没有获取到就返回false, 6.0以下机型默认返回true
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Null or empty input counts as granted.
        if (context == null || permissions == null || permissions.length == 0) {
            return true;
        }

        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        int sdkVersion = getSdkVersion();
        // Both the app's targetSdkVersion and the device must be at API 23 or above; otherwise
        // permissions are granted at install time and this returns true.
        if (targetSdkVersion >= Build.VERSION_CODES.M && sdkVersion >= Build.VERSION_CODES.M) {// Android 6.0 才需要动态权限
            for (String permission : permissions) {
                // One denied permission is enough for false; a permission not declared in the
                // manifest also reads as denied.
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * 检测权限是否永久拒绝
     *
     * @param context     上下文
     * @param permissions 权限组
     * @return false 不是永久拒绝 , true 永久拒绝
     */
    public static boolean isPermissionsPermanentlyDenied(Context context, String[] permissions) {
        if (permissions == null) {
            return false;
        }

        // Starts true and turns false at the first permission that needs a rationale, so an empty
        // array gives true. The platform also reports no rationale before a permission has ever
        // been requested, so this is only meaningful after a request.
        boolean permanentlyDenied = true;
        for (String permission : permissions) {
            if (shouldShowRationale(context, permission)) {    // 需要显示权限说明，permanentlyDenied = false
                permanentlyDenied = false;
                break;
            }
        }
        return permanentlyDenied;
    }

    /**
     * 检查是否需要显示权限申请说明。
     *
     * @param context    上下文
     * @param permission 要检查的权限
     * @return true - 需要申请，false - 不需要再申请
     */
    public static boolean shouldShowRationale(Context context, String permission) {
        // Called by name, so it works when the context is an Activity, which declares
        // shouldShowRequestPermissionRationale; when this yields null the PackageManager is tried
        // with the same call.
        Object result = ReflectUtil.callMethod(context, "shouldShowRequestPermissionRationale", new Class[]{String.class}, new Object[]{permission});
        //传入context调用失败时，再尝试传入PackageManager实例
        if (null == result) {
            result = ReflectUtil.callMethod(context.getPackageManager(), "shouldShowRequestPermissionRationale", new Class[]{String.class}, new Object[]{permission});
        }
        // Anything other than a Boolean, including null, gives false.
        if(null != result && result instanceof Boolean){
            return (Boolean)result;
        }else{
            return false;
        }
    }

    /**
     * 获取系统版本
     * @return
     */
    public static int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * 跳转系统定位开关
     */
    public static void openLocationSettings(Activity activity){
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 1 identifies this launch in the activity's onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 显示软键盘。
     *
     * @param view  需要获取焦点的视图（一般是输入框）
     */
    public static void showSoftInput(final Context context, final View view, final int flags) {

        if (context == null || view == null) {
            return;
        }

        try {
            // Focus comes first so the view can become the input target; if the input method is
            // not serving this view, nothing is shown.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null && imm.isActive(view)){
                imm.showSoftInput(view, flags);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘。
     *
     * @param target 触发隐藏指令的视图。
     */
    public static void hideSoftInput(Context context, View target) {
        hideSoftInputWithFlags(context, target, 0);
    }

    public static void hideSoftInputWithFlags(Context context, View target, int flags){


        if (context == null || target == null) {
            return;
        }


        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if(inputManager != null && inputManager.isActive(target)){
                // The window token tells the input method which window's keyboard to close;
                // hideSoftInput passes flags 0.
                inputManager.hideSoftInputFromWindow(target.getWindowToken(), flags);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void hideActivitySoftInput(final Activity activity){
        hideActivitySoftInputWithFlags(activity, 0);
    }

    public static void hideActivitySoftInputWithFlags(final Activity activity, int flags){
        if(activity  == null){
            return;
        }

        InputMethodManager inputManager;
        try {
            inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            // isActive() with no argument checks that the input method is active at all; with no
            // focused view there is no token to pass, so nothing happens.
            if( inputManager != null && inputManager.isActive() && currentFocus != null){
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), flags);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开应用详情设置页面
     *
     * @param context 上下文
     */
    public static void openAppSettings(Context context) {
        if (context == null){
            return;
        }

        // NEW_TASK lets this start from a non-Activity context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int version = getSdkVersion();
        // From API 9 the details screen is opened for this app with a URI of "package:" plus its
        // package name. Older versions start InstalledAppDetails directly with the package name as
        // an extra whose key is "pkg" on API 8 and the longer key below that.
        if (version >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else {
            final String appPkgName = (version == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, context.getPackageName());
        }
        context.startActivity(intent);
    }
}
