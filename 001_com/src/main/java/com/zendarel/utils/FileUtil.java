package com.zendarel.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Small text data of the ad SDK (cached answers, pending events), one file per key in the app's
 * files folder.
 */
public class FileUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File file(Context context, String key) {
        return new File(context.getFilesDir(), "ad_" + key);
    }

    public static synchronized void saveDataToFile(Context context, String key, String data) {
        if (context == null || key == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file(context, key))) {
            out.write((data == null ? "" : data).getBytes(UTF8));
        } catch (IOException e) {
            Logger.e_dev("Ad_Android_SDK", "save " + key + ": " + e.getMessage());
        }
    }

    /** The text kept under the key, or "" when there is none. */
    public static synchronized String loadDataFromFile(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        File f = file(context, key);
        if (!f.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF8);
        } catch (IOException e) {
            Logger.e_dev("Ad_Android_SDK", "load " + key + ": " + e.getMessage());
            return "";
        }
    }

    public static synchronized void cleanData(Context context, String key) {
        if (context == null || key == null) {
            return;
        }
        file(context, key).delete();
    }
}
