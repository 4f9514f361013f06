package com.cmcc.push.aoe.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The AOE log: every line goes to logcat; info and error lines are also appended to the log file
 * when its folder exists (FileUtil.prepareLogFile makes it), so that it can be uploaded.
 */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        toFile("I", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        toFile("E", tag, msg);
    }

    private static synchronized void toFile(String level, String tag, String msg) {
        File dir = new File(LogConfig.logDir);
        if (!dir.isDirectory()) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(new File(dir, LogConfig.logFileName), true);
            try {
                writer.write(System.currentTimeMillis() + " " + level + "/" + tag + ": " + msg + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Log.w("AOE", "log file: " + e.getMessage());
        }
    }
}
