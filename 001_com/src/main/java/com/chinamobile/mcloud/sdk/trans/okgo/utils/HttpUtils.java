package com.chinamobile.mcloud.sdk.trans.okgo.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.okhttp3.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * The name a downloaded file is saved under: the Content-Disposition filename, else the last
     * segment of the URL's path, else a name made from the time.
     */
    public static String getNetFileName(Response response, String url) {
        String name = null;
        String disposition = response == null ? null : response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                name = disposition.substring(i + "filename=".length()).split(";")[0].replace("\"", "").trim();
            }
        }
        if (TextUtils.isEmpty(name) && url != null) {
            String path = url.split("[?#]")[0];
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        if (TextUtils.isEmpty(name)) {
            return "nofilename_" + System.currentTimeMillis();
        }
        try {
            return URLDecoder.decode(name, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return name;
        }
    }
}
