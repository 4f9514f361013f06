/*
 * Stand-in for ByteDance's event log SDK (com.bytedance.applog), which no registry serves: the
 * device registration is not rebuilt, so the device id stays unknown ("").
 */
package com.bytedance.applog;

public class AppLog {
    public static String getDid() {
        return "";
    }
}
