/*
 * Reads facts about the running app through the Application held by AppHolder: whether it is
 * debuggable, its version code and name, and its package name. The version lookups ask the
 * PackageManager for this package's PackageInfo and fall back to 0 or "" on any exception.
 */
package com.cmic.common.tool.data.android;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cmic.common.app.AppHolder;

/**
 * 应用信息工具类
 */
public class AppInfoUtil {

    /**
     * Holds the debuggable answer after the first call; null means it has not been computed yet,
     * and once set it is not recomputed.
     */
    private static Boolean debuggableCache = null;

    /**
     * 获取应用是否可调试
     *
     * @return true - 可调试
     */
    public static boolean isDebuggable() {
        if (debuggableCache == null) {
            // A null ApplicationInfo gives false; otherwise the result is true only when the
            // FLAG_DEBUGGABLE bit is set in flags.
            debuggableCache = AppHolder.getApplication().getApplicationInfo() != null
                    && (AppHolder.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return debuggableCache;
    }


    /**
     * 获取应用版本号
     *
     * @return 版本号，获取失败返回0
     */
    public static int getVersionCode() {
        try {
            // Flags 0 asks for the basic PackageInfo only, which is enough to read versionCode and
            // versionName.
            return getPackageManager2().getPackageInfo(getPackageName2(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取应用版本名
     *
     * @return 版本名，获取失败返回空字符串
     */
    public static String getVersionName() {
        try {
            return getPackageManager2().getPackageInfo(getPackageName2(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取应用包名
     *
     * @return
     */
    public static String getPackageName2() {
        return AppHolder.getApplication().getPackageName();
    }

    /**
     * 获取应用PackageManager
     *
     * @return
     */
    private static PackageManager getPackageManager2() {
        return AppHolder.getApplication().getPackageManager();
    }

}
