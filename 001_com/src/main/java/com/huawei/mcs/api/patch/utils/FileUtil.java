package com.huawei.mcs.api.patch.utils;

import java.util.Locale;

/**
 * File names as the transfer layer needs them.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The name's suffix, lower-case and without the dot; "" where there is none. */
    public static String getFileTypeString(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }
}
