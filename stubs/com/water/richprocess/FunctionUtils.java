/*
 * Stand-in for the keep-alive library (com.water.richprocess) that the RichPush SDK runs on; no
 * registry serves it. It keeps the registered daemons (IDaemonService) running in a host service
 * with a periodic heartbeat, and gives the process helpers the SDK calls. Only called members.
 */
package com.water.richprocess;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.List;

/** Process helpers, and the start of the daemon host. */
public class FunctionUtils {

    /** The name of the calling process; the package name when the system does not list it. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /** Starts the host service that runs the registered daemons. */
    public static void InitDaemon(Context context) {
        context.startService(new Intent(context, DaemonService.class));
    }

    /** Starts the app's keep-alive service: the same host, for a daemon the app starts itself. */
    public static void InitRichService(Context context) {
        InitDaemon(context);
    }
}
