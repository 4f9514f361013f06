/*
 * Builds the paths of the three cache folders under a shared "5glife" folder (downloads, column
 * data and share images), each through FileUtil.getFilePath with the application instance.
 */
package com.cmic.cmlife.common.util;

import com.cmic.cmlife.App;
import com.cmic.common.tool.data.android.FileUtil;

public class CacheDirs {

    public static String getDownloadDir() {
        return FileUtil.getFilePath(App.getInstance(), "5glife", "download");
    }

    public static String getColumnDir() {
        return FileUtil.getFilePath(App.getInstance(), "5glife", "column");
    }

    public static String getShareImagesDir() {
        return FileUtil.getFilePath(App.getInstance(), "5glife", "share_images");
    }
}
