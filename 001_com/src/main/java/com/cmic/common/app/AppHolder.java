/*
 * Stores the Application for global access and sets up LogsUtil from a Bundle of options, falling
 * back to log type 0, logging off, the package name as disk root and "log" as subdirectory. init
 * must run before getApplication, which returns null until then, and the bundle must be non-null.
 */
package com.cmic.common.app;

import android.app.Application;
import android.os.Bundle;

import com.cmic.common.tool.data.android.FileUtil;
import com.cmic.common.tool.data.android.LogsUtil;

public class AppHolder {
    private static Application appContext;

    public static void init(Application application, Bundle bundle) {
        appContext = application;
        int logType = bundle.getInt("KEY_LOG_TYPE", 0);
        boolean openLog = bundle.getBoolean("KEY_OPEN_LOG", false);
        String diskRootName = bundle.getString("KEY_DISK_ROOT_NAME", application.getPackageName());
        String logSubDirName = bundle.getString("KEY_LOG_SUB_DIR_NAME", "log");
        LogsUtil.init(application, logType, openLog, FileUtil.getFilePath(application, diskRootName, logSubDirName), logSubDirName);
    }

    public static Application getApplication() {
        return appContext;
    }
}
