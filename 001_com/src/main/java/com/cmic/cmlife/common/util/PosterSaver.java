/*
 * Writes a share poster bitmap as a JPEG into the share-images cache directory and returns its
 * absolute path. saveBitmap checks that external storage is mounted and that write permission is
 * held before delegating to writeBitmap. Every failure yields null rather than an exception.
 */
package com.cmic.cmlife.common.util;

import android.Manifest;
import android.graphics.Bitmap;

import com.cmic.cmlife.App;
import com.cmic.common.tool.data.android.SystemUtil;
import com.cmic.common.tool.data.java.IoUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 生活分享海报缓存类
 */
public class PosterSaver {

    public static String saveBitmap(Bitmap textBitmap) {
        boolean isExternalStorageMounted = SystemUtil.isExternalStorageMounted();
        boolean hasSavePermission = isExternalStorageMounted && SystemUtil.hasPermissions(App.getInstance(), new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
        if (isExternalStorageMounted && hasSavePermission) {
            return writeBitmap(textBitmap);
        }
        return null;
    }

    private static String writeBitmap(Bitmap textBitmap) {
        if (null == textBitmap) {
            return null;
        }

        String path = CacheDirs.getShareImagesDir();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The fixed file name means each save overwrites the previous poster.
        File f = new File(dir, "5g-life-poster.jpg");

        FileOutputStream fOut = null;
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            fOut = new FileOutputStream(f);
            // Quality 100 is the highest JPEG quality setting.
            textBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();

            return f.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the exception path, so the stream is closed before
            // either return value reaches the caller.
            IoUtil.closeQuietly(fOut);
        }

    }

}
