/*
 * Holds download directory paths, which stay null until setDownloadFolderName fills them, and
 * decodes a bitmap from a file path.
 */
package com.cylalix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

public class Util {

    public static final int MESSAGE_REQUEST_FINISHED = 0x01;
    public static String FILE_PATH_DOWNLOAD_ROOT = null;
    public static String FILE_PATH_DOWNLOAD_APP = null;
    public static String FILE_PATH_DOWNLOAD_ICON = null;
    public static String FILE_PATH_DOWNLOAD_APP_FOR_APK = null;
    private static String DOWNLOAD_FOLDER_NAME;

    public static void setDownloadFolderName(String name) {
        Util.DOWNLOAD_FOLDER_NAME = name;
        Util.FILE_PATH_DOWNLOAD_ROOT = Environment.getExternalStorageDirectory() + "/"
                + Util.DOWNLOAD_FOLDER_NAME + "/";
        Util.FILE_PATH_DOWNLOAD_APP = Util.FILE_PATH_DOWNLOAD_ROOT + "downloads" + "/";
        Util.FILE_PATH_DOWNLOAD_ICON = Util.FILE_PATH_DOWNLOAD_ROOT + "icon" + "/";
        Util.FILE_PATH_DOWNLOAD_APP_FOR_APK = "file:///sdcard/" + Util.DOWNLOAD_FOLDER_NAME
                + "/downloads/";
    }


    public static Bitmap getBitmap(String path) {
        // Returns null for a directory, a missing or unreadable file, or data BitmapFactory cannot
        // decode, since every exception is swallowed. The finally block closes the stream whenever
        // it was opened.
        Bitmap image = null;
        File img = new File(path);
        if (!img.isDirectory()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(img);
                image = BitmapFactory.decodeStream(in, null, null);
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return image;
    }

}
