package com.cmic.common.tool.data.java;

import com.cmic.common.app.AppHolder;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * A lookup table read from an asset of "key=value" lines, e.g. the MIME type of each file extension
 * in mimetype.mapping.
 */
public class AssetLookup {

    private static volatile Properties table;

    public static boolean isLoaded() {
        return table != null;
    }

    /** Reads the asset; a missing asset gives an empty table. */
    public static synchronized void load(String assetName) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = AppHolder.getApplication().getAssets().open(assetName);
            properties.load(in);
        } catch (Exception ignored) {
        } finally {
            IoUtil.closeQuietly(in);
        }
        table = properties;
    }

    /** The value for key (lower-cased), or null. */
    public static String getGroup(String key) {
        Properties properties = table;
        return properties == null || key == null ? null : properties.getProperty(key.toLowerCase(Locale.US));
    }
}
