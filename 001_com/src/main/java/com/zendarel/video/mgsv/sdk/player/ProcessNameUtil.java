package com.zendarel.video.mgsv.sdk.player;

import java.io.FileInputStream;

/**
 * Name of the process this code runs in (the package name in the main process).
 */
public class ProcessNameUtil {

    private static String processName;

    public static synchronized String getProcessName() {
        if (processName == null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                processName = android.app.Application.getProcessName();
            } else {
                processName = readCmdline();
            }
        }
        return processName;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
