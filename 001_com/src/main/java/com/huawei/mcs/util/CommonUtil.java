package com.huawei.mcs.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times, tokens and file types as the transfer layer uses them.
 */
public final class CommonUtil {
    private static final String TIME_FORMAT = "yyyyMMddHHmmss";

    private CommonUtil() {
    }

    /** The Basic authorization's value of an account: Base64 of "pc:" account ":" token. */
    public static String getBase64Token(String token, String account) {
        if (token == null || account == null) {
            return null;
        }
        return Base64.encodeToString(("pc:" + account + ":" + token).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /** Now, as "yyyyMMddHHmmss". */
    public static String getStringToday() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /** The time the given number of days from now, as "yyyyMMddHHmmss". */
    public static String getTimesLater(int days) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** The cloud's content type of a file name: 1 picture, 2 audio, 3 video, 5 document, 0 other. */
    public static int getTypeByFileName(String name) {
        String suffix = com.huawei.mcs.api.patch.utils.FileUtil.getFileTypeString(name);
        switch (suffix) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp": case "heic":
                return 1;
            case "mp3": case "aac": case "m4a": case "wav": case "amr": case "ogg": case "flac":
                return 2;
            case "mp4": case "3gp": case "mkv": case "avi": case "mov": case "rmvb": case "flv": case "wmv":
                return 3;
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return 5;
            default:
                return 0;
        }
    }
}
