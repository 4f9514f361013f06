package com.obvalin.androidbase.utils.file;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * 文件工具
 */
public class FileUtil {
    private static final String TAG = "RF_FileUtil";

    /** The text of a file in the app's files directory, or null when there is none. */
    public static String ReadTextFromDataDir(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        return readFile(file);
    }

    /** The text (UTF-8) of a file, or null when it can't be read. */
    public static String readFile(File file) {
        try {
            return readText(new FileInputStream(file));
        } catch (IOException e) {
            LogObvalin.e(TAG, "readFile " + file, e);
            return null;
        }
    }

    /** The text (UTF-8) of a file in the app's assets, or null when there is none. */
    public static String getTxtFromAssets(Context context, String fileName) {
        try {
            return readText(context.getAssets().open(fileName));
        } catch (IOException e) {
            LogObvalin.e(TAG, "getTxtFromAssets " + fileName, e);
            return null;
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The size of a file in bytes; 0 when it does not exist. */
    public static long getFileSizes(File file) {
        return file.isFile() ? file.length() : 0;
    }

    /** The bytes of all files under a folder. */
    public static long getFolderSize(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }
}
