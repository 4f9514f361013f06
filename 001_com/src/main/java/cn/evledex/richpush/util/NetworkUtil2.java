package cn.evledex.richpush.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.water.richprocess.CLogUtil;

/**
 * Network state for the ddpush channel, and a hex dump of packets it could not read.
 */
public class NetworkUtil2 {
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void logBytes(byte[] data, int offset, int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = offset; i < Math.min(data.length, offset + length); i++) {
            hex.append(String.format("%02x ", data[i] & 0xff));
        }
        CLogUtil.E("ddpush packet: " + hex);
    }
}
