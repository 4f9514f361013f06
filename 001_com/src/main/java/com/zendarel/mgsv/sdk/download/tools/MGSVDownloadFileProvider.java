package com.zendarel.mgsv.sdk.download.tools;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * Shares the downloaded apps with the installer (declared in the manifest with the folders of
 * res/xml/mgsv_download_paths.xml).
 */
public class MGSVDownloadFileProvider extends FileProvider {

    public static String getAuthorities(Context context) {
        return context.getPackageName() + ".mgsvdownload.fileprovider";
    }
}
