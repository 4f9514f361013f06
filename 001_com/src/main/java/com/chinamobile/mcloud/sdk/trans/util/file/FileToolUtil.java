package com.chinamobile.mcloud.sdk.trans.util.file;

import android.text.TextUtils;

import java.io.File;

/** Local files of the transfer list: whether one is there, and a free name for a new one. */
public class FileToolUtil {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A name in the folder that no file holds yet: the name itself where it is free, else
     * "name(1).ext", "name(2).ext" and so on.
     */
    public static String transFileName(String folder, String fileName) {
        if (!new File(folder, fileName).exists()) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        int i = 1;
        while (new File(folder, base + "(" + i + ")" + ext).exists()) {
            i++;
        }
        return base + "(" + i + ")" + ext;
    }
}
