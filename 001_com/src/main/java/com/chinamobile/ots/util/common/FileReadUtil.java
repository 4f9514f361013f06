package com.chinamobile.ots.util.common;

import android.content.Context;

import java.io.InputStream;

/**
 * Reads a bundled asset as text.
 */
public class FileReadUtil {
    /** The asset's text in UTF-8, or "" when there is no such asset. */
    public static String readString(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            String text = FileUtil2.readStream(in, "utf-8");
            return text == null ? "" : text;
        } catch (Exception e) {
            return "";
        }
    }
}
