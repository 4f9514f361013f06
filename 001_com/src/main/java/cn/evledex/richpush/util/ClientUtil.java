package cn.evledex.richpush.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats for the daemon's log, and the network check before a pull.
 */
public class ClientUtil {
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** e.g. 90061000 gives "25h1m1s". */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return (seconds / 3600) + "h" + (seconds % 3600 / 60) + "m" + (seconds % 60) + "s";
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil2.isConnected(context);
    }
}
