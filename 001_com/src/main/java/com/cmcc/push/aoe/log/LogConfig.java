package com.cmcc.push.aoe.log;

import android.os.Environment;

/**
 * Where the AOE log file is written.
 */
public class LogConfig {
    public static String logDir = Environment.getExternalStorageDirectory() + "/aoe/push/log";
    public static String logFileName = "aoe.log";
}
