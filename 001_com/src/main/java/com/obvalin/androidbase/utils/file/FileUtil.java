package com.obvalin.androidbase.utils.file;

import android.content.Context;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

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

    /** Writes the text to a file in the app's files directory, which ReadTextFromDataDir reads back. */
    public static boolean WriteTextToDataDir(Context context, String text, String fileName) {
        return writeStringToFile(new File(context.getFilesDir(), fileName), text);
    }

    /** The UTF-8 text of a file in the app's assets; null when there is none. */
    public static String getTxtFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            LogObvalin.e(TAG, "getTxtFromAssets " + fileName, e);
            return null;
        } finally {
            close(in);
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

    /** A size as people read it: 512 B, 1.5 KB, 2.3 MB, 1.1 GB. */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(java.util.Locale.US, "%.1f %s", value, units[unit]);
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Writes the bytes as the whole file, making its folder; false on failure. */
    public static boolean saveByteToFile(File file, byte[] data) {
        if (data == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            LogObvalin.e(TAG, "saveByteToFile " + file, e);
            return false;
        } finally {
            close(out);
        }
    }

    /** Writes the bytes into the file at the given offset (a part of a download by range). */
    public static boolean writeBytesToFile(File file, byte[] data, long position) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            raf.seek(position);
            raf.write(data);
            return true;
        } catch (IOException e) {
            LogObvalin.e(TAG, "writeBytesToFile " + file, e);
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** length bytes of the file from start (an upload by range); null when they can't be read. */
    public static byte[] getByetsFromFile(File file, long start, int length) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            raf.seek(start);
            byte[] data = new byte[length];
            raf.readFully(data);
            return data;
        } catch (IOException e) {
            LogObvalin.e(TAG, "getByetsFromFile " + file, e);
            return null;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The bytes of the file at path; null when there is none. */
    public static byte[] fileToByteArray(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return readAll(in);
        } catch (IOException e) {
            LogObvalin.e(TAG, "fileToByteArray " + path, e);
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFile(File file) {
        return readFileToString(file);
    }

    /** The UTF-8 text of the file; null when it can't be read. */
    public static String readFileToString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            LogObvalin.e(TAG, "readFileToString " + file, e);
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeStringToFile(File file, String text) {
        try {
            return saveByteToFile(file, text.getBytes("UTF-8"));
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the text (UTF-8), after what the file holds when append is set. */
    public static boolean writeStringToFile(File file, String text, boolean append) {
        if (!append) {
            return writeStringToFile(file, text);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogObvalin.e(TAG, "writeStringToFile " + file, e);
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    /** Deletes the folder with all it holds. */
    public static boolean deleteFolder(String path) {
        return path != null && deleteTree(new File(path));
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        return file.delete();
    }

    /** The extension after the last dot of a name or url, lower case, without query; "" when none. */
    public static String getFileExtensionFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        return dot > slash ? url.substring(dot + 1).toLowerCase() : "";
    }

    /** The MD5 of the file's content in hex, read in blocks; null when it can't be read. */
    public static String getBigFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            LogObvalin.e(TAG, "getBigFileMD5 " + file, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Moves a finished download to its name. When a file of that name stands already, the md5 goes
     * before the extension and is returned, so that the caller names the message's file the same;
     * otherwise "" is returned.
     */
    public static String saveDownLoadFile(File tempFile, String md5, String fileName) {
        File target = new File(fileName);
        String added = "";
        if (target.exists() && md5 != null) {
            String name = target.getName();
            int dot = name.lastIndexOf('.');
            String renamed = dot > 0 ? name.substring(0, dot) + md5 + name.substring(dot) : name + md5;
            target = new File(target.getParentFile(), renamed);
            added = md5;
        }
        return tempFile.renameTo(target) ? added : "";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A size in short: 512B, 300K, 1.2M (as the chats label an original picture). */
    public static String roughFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return size / 1024 + "K";
        }
        return String.format(java.util.Locale.US, "%.1fM", size / (1024f * 1024f));
    }
}
