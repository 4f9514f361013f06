package com.chinamobile.ots.util.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.util.ZipUtils;

/**
 * Unpacks a zip archive bundled in the app's assets.
 */
public class AssetZipUtil {
    /**
     * Copies the asset into zipDir and unzips it into unzipDir. Unless overwrite is set, nothing
     * is done when checkDir already exists. A missing asset is skipped.
     */
    public static void unzipAsset(Context context, String assetName, String zipDir, String unzipDir, String checkDir, boolean overwrite) {
        if (!overwrite && new File(checkDir).exists()) {
            return;
        }
        File zip = new File(zipDir, assetName);
        try {
            zip.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(assetName);
                 FileOutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            return;
        }
        ZipUtils.unzipEntries(zip.getAbsolutePath(), unzipDir, "");
    }
}
