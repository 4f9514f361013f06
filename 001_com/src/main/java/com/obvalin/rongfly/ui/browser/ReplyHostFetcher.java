/*
 * A background job that asks a navigation service for the reply host and stores it in the default
 * shared preferences under RF_BROWSER_REPLY_HOST. It sends a GET request with serverName=rep and
 * the app version, reads a small JSON reply and stores serverAdd when statusCode is 200. It does
 * network I/O, so it must not run on the Android main thread. I/O and JSON errors are logged and
 * nothing is stored.
 */
package com.obvalin.rongfly.ui.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取H5可回复导航线程
 */
final class ReplyHostFetcher implements Runnable {
    final Context ctx;
    final String h5NavUrl;

    ReplyHostFetcher(String h5NavUrl, Context ctx) {
        this.h5NavUrl = h5NavUrl;
        this.ctx = ctx;
    }

    @Override
    public void run() {
        try {
            // "?" is appended unconditionally, so h5NavUrl is expected to carry no query string of
            // its own.
            String navURL = h5NavUrl + "?serverName=rep&version=android_" + SystemUtils.getVersionName(ctx);
            LogObvalin.i(RFBrowserActivity.TAG, "H5导航链接: " + navURL);
            HttpURLConnection connection = (HttpURLConnection) new URL(navURL).openConnection();
            try {
            // A code other than 200 ends the run with no log entry and no stored host.
            int code = connection.getResponseCode();
            if (200 == code) {
                InputStream is = connection.getInputStream();
                try {
                byte[] buff = new byte[1024];
                // The reply is read into 1024 bytes and used only if it fits with room to
                // spare; a reply of 1024 bytes or more is not parsed.
                int len = 0;
                int n;
                // Keeps reading until the buffer is full or the stream ends, because one read may
                // return only part of the reply.
                while (len < buff.length && (n = is.read(buff, len, buff.length - len)) != -1) {
                    len += n;
                }

                if (len != -1 && len < buff.length) {
                    String response = new String(buff, 0, len, "UTF8");
                    JSONObject json = new JSONObject(response);

                    if (json.optInt("statusCode") == 200) {
                        // A missing serverAdd gives an empty string, which is stored as just "?".
                        String host = json.optString("serverAdd");

                        // 已包含 ? 时用 & 追加参数，否则用 ?
                        if (host.contains("?")) {
                            host = host + "&";
                        } else {
                            host = host + "?";
                        }

                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
                        editor.putString("RF_BROWSER_REPLY_HOST", host);
                        editor.apply();

                        LogObvalin.i(RFBrowserActivity.TAG, "获取可回复的导航: " + host);
                    }
                } else {
                    // This branch runs when the reply filled the buffer, so the code logged here
                    // is 200.
                    LogObvalin.e(RFBrowserActivity.TAG, "获取可回复H5导航失败，返回码：" + code);
                }
                } finally {
                    // The stream and the connection are each released in a finally block, so an
                    // exception while parsing still frees them.
                    is.close();
                }
            }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            LogObvalin.e(RFBrowserActivity.TAG, "获取可回复H5导航异常", e);
        }
    }
}
