package com.huawei.mcs.base.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which files are worth compressing on the wire: not those that are compressed already (pictures,
 * audio, video, archives).
 */
public final class GzipConfigUtil {
    private static final Set<String> COMPRESSED = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "webp", "heic", "mp3", "aac", "m4a", "ogg", "mp4", "3gp", "mkv",
            "avi", "mov", "rmvb", "flv", "zip", "rar", "7z", "gz", "apk", "docx", "xlsx", "pptx"));

    private GzipConfigUtil() {
    }

    public static boolean checkCompress(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        String suffix = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
        return !COMPRESSED.contains(suffix);
    }
}
