package com.obvalin.rongfly.utils.bitmap.avatar;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Reads a value from a properties file kept as a raw resource (the group portrait's layouts). */
public class PropertiesUtil {
    /** The value under key in the raw resource rawId; "" when there is none or it can't be read. */
    public static String readData(Context context, String key, int rawId) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            properties.load(in);
        } catch (Exception e) {
            LogObvalin.e("RF_PropertiesUtil", "readData " + key, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return properties.getProperty(key, "");
    }
}
