package com.obvalin.rongfly.network;

import android.net.Uri;

import com.obvalin.rongfly.common.RFConfig;

/**
 * The addresses of the file storage server (RFConfig.NCFP_DOMAIN, from the navigation config) for
 * a file to upload: whether the server holds the file already (by its md5), and where its blocks
 * go. The little-group files go to their own folder of the same server.
 */
public class NCFTPUri {

    public static String getCheckFileExistUri(UploadBean bean) {
        return build("ncfp/check", bean);
    }

    public static String getBlockUploadUri(UploadBean bean) {
        return build("ncfp/upload", bean);
    }

    public static String getLitleGroupExistUri(UploadBean bean) {
        return build("ncfp/littlegroup/check", bean);
    }

    public static String getLitleGroupUploadUri(UploadBean bean) {
        return build("ncfp/littlegroup/upload", bean);
    }

    private static String build(String path, UploadBean bean) {
        Uri.Builder uri = Uri.parse(RFConfig.NCFP_DOMAIN).buildUpon().appendEncodedPath(path)
                .appendQueryParameter("md5", bean.md5)
                .appendQueryParameter("size", String.valueOf(bean.fileSize))
                .appendQueryParameter("quality", String.valueOf(bean.quality));
        if (bean.type != null) {
            uri.appendQueryParameter("type", bean.type);
        }
        if (bean.tid != null && bean.tid.length() > 0) {
            uri.appendQueryParameter("tid", bean.tid);
        }
        if (bean.sp != null) {
            uri.appendQueryParameter("sp", bean.sp);
        }
        if (bean.file != null) {
            uri.appendQueryParameter("filename", bean.filerename != null ? bean.filerename : bean.file.getName());
        }
        return uri.build().toString();
    }
}
