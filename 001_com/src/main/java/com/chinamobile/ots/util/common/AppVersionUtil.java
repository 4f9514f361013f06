package com.chinamobile.ots.util.common;

import android.content.Context;

/**
 * Version names of installed packages.
 */
public class AppVersionUtil {
    /** The versionName of the package, or "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
