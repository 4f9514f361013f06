package cn.evledex.richpush.util;

import android.content.Context;

import cn.evledex.richpush.RichPushManager;

import com.water.richprocess.CLogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The SDK's own log. While enabled, each line is also appended to <sdk version>.log in the cache
 * folder, which the daemon clears on each pull.
 */
public class PushLog {
    public static boolean enabled = false;

    public static synchronized void log(String message) {
        CLogUtil.D("PushLog", message);
        Context context = RichPushManager.getInstance().getApplication();
        if (!enabled || context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), PushUtils.getSdkVersion() + ".log");
        try {
            FileWriter writer = new FileWriter(file, true);
            try {
                writer.write(ClientUtil.formatTime(System.currentTimeMillis()) + " " + message + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            CLogUtil.E("PushLog " + e.getMessage());
        }
    }
}
