/*
 * Collects file-system helpers for download targets: creating parent directories, telling whether
 * a path lies in external storage and whether that storage is mounted, measuring free space in a
 * directory, copying a file, and checking that an absolute path names an existing regular file.
 * The methods are independent, except that isStorageAvailable relies on isExternalStorage and
 * isExistingFile relies on isAbsolutePath.
 */
package com.cmic.filedownloader.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.cmic.common.app.AppHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * Description: 文件工具方法
 * </p>
 */
public class FileUtils {

    /**
     * <li>补全中间路径</li>
     */
    public static final boolean ensureParentDir(String path) {
        // Returns true when the path itself exists, when its parent directory already exists, or
        // when mkdirs creates it; a bare name with no parent gives false.
        final File destFile = new File(path);
        if (destFile.exists()) {
            // 路径存在且文件存在，即表示文件和目录存在
            return true;
        }
        final File parent = destFile.getParentFile();
        if (parent != null) {
            if (parent.exists()) {
                // 目录存在，已经创建
                return true;
            }
            // 创建多级文件夹
            return parent.mkdirs();
        }
        return false;
    }

    /**
     * 判断文件路径是否为绝对路径
     *
     * @return TRUE, FALSE
     */
    public static boolean isAbsolutePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // Only a leading File.separator counts, so on Android "/sdcard/a" is absolute and
        // "sdcard/a" is not.
        return filePath.startsWith(File.separator);
    }

    /**
     * 判断存储空间是否可用
     * 先判断文件路径是否为外置存储路径，然后再判断外部存储空间状态
     */
    public static final boolean isStorageAvailable(String filePath) {
        if (isExternalStorage(filePath)) {
            String storageState = Environment.getExternalStorageState();
            return Environment.MEDIA_MOUNTED.equals(storageState);
        } else {
            // 文件目录存于手机内存中，不需要向sd卡写数据
            return true;
        }
    }

    /**
     * 判断是否为外部存储空间路径
     */
    public static final boolean isExternalStorage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String externalStorageRootPath;
        // From Android Q the root compared against is the app's own external files directory
        // rather than the shared external storage root, so a path elsewhere on shared storage is
        // not treated as external there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = AppHolder.getApplication().getExternalFilesDir("");
            externalStorageRootPath = file == null ? "" : file.getPath();
        } else {
            externalStorageRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return filePath.startsWith(externalStorageRootPath);
    }

    /**
     * 查询文件存储目录固件可用空间
     */
    public static long getAvailableBytes(String filePath){
        try {
            File fileDir = new File(filePath);
            // The directory is created if it is missing because StatFs needs an existing path; if
            // it cannot be created the method returns -1.
            if (!fileDir.exists()) {
                boolean mkdirs = fileDir.mkdirs();
                if (!mkdirs) {
                    return -1;
                }
            }

            StatFs statFs = new StatFs(filePath);
            long blockSize =  statFs.getBlockSize();
            long available = statFs.getAvailableBlocks();
            // Both factors are long, so the product cannot overflow an int; 4096-byte blocks with
            // 1000 free give 4,096,000 bytes.
            return blockSize * available;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }
    /**
     * copy file from sourceFile to destFile
     *
     * @param sourceFile source file is ready to copy
     * @param destFile   target file will copy to
     * @param isForce    copy file directly when isForce is true, else  if(destFile.exists) return false
     * @return if copy successfully return true,else return false
     */
    public static boolean copyFile(File sourceFile, File destFile, boolean isForce) {
        if (null == sourceFile || !sourceFile.exists() || null == destFile) {
            return false;
        }
        // Without isForce an existing destination is left untouched and the copy is refused.
        if (destFile.exists() && !isForce) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        int byteread = 0; // 读取的字节数
        long bytesum = 0; // 累计读取的字节数
        try {
            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];

            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
                bytesum += byteread;
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Success means at least one byte was copied, so an empty source gives false even though
        // destFile has been created.
        return bytesum > 0;
    }

    /**
     * <li>判断文件是否存在</li>
     *
     * @param path 必须是绝对路径
     */
    public static boolean isExistingFile(String path) {
        // Relative paths are rejected outright rather than resolved against the working directory.
        if (!isAbsolutePath(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

}
