/*
 * Resolves app storage paths and wraps a few java.io.File checks: existence, deletion and free
 * space. getStorageFilePath builds on getStorageDir, and isFileExists only accepts paths that
 * isAbsolutePath accepts.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;

public class FileUtil2 {
    public static boolean deleteFile(String filePath) {
        // An empty path counts as nothing to delete and returns true; a missing path or a
        // directory returns false without deleting anything.
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        File file = new File(filePath);

        if (!file.exists() || !file.isFile()) {
            return false;
        }

        return file.delete();
    }

    public static String getStorageDir(Context context, String typeName) {
        String path;
        // Three cases: mounted on API 29 and up, the app-specific external directory for typeName,
        // or empty if unavailable; mounted below 29, the shared external root plus typeName; not
        // mounted, the internal files directory, ignoring typeName.
        if (SystemUtil2.isExternalStorageMounted()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File appDir = context.getExternalFilesDir(typeName);
                if (appDir == null) {
                    path = "";
                } else {
                    path = appDir.getPath();
                }
            } else {
                File file = Environment.getExternalStorageDirectory();
                path = file.getAbsoluteFile() + File.separator + typeName;
            }
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }

        return path;
    }

    public static String getStorageFilePath(Context context, String dir, String name) {
        String path = getStorageDir(context, dir);
        // An empty directory result gives a root-level path, e.g. "/log.txt" for the name
        // "log.txt".
        path += File.separator + name;
        return path;
    }

    /**
     * 获取可用空间
     *
     * @param path 路径
     * @return 长度
     */
    public static long getAvailableSize(String path) {
        try {
            File file = new File(path);
            // A missing directory is created first so StatFs gets a real path; -1 signals that
            // creation or the query failed.
            if (!file.exists() && !file.mkdirs()) {
                return -1;
            }

            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();

            // e.g. 4096-byte blocks with 1000 of them available gives 4096000 bytes.
            return blockSize * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static boolean isFileExists(String filePath) {
        // 如果是相对路径，直接返回假
        if (!isAbsolutePath(filePath)) {
            return false;
        }

        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    public static boolean isAbsolutePath(String filePath) {
        // Only a leading separator makes a path absolute; null or empty never is.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // 绝对路径必须以"/"开头
        if (filePath.startsWith(File.separator)) {
            return true;
        }

        return false;
    }
}
