package com.chinamobile.mcloud.sdk.trans.util.file;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chinamobile.mcloud.sdk.common.util.CloudSdkFileUtil;

import java.io.File;

/** Local files of the transfer list: whether one is there, a free name for a new one, and its thumbnail. */
public class FileToolUtil {

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A name in the folder that no file holds yet: the name itself where it is free, else
     * "name(1).ext", "name(2).ext" and so on.
     */
    public static String transFileName(String folder, String fileName) {
        if (!new File(folder, fileName).exists()) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        int i = 1;
        while (new File(folder, base + "(" + i + ")" + ext).exists()) {
            i++;
        }
        return base + "(" + i + ")" + ext;
    }

    /**
     * Shows a picture or video by its own content (a local path or a URL), any other file by the
     * icon of its type.
     */
    public static void bindFileThumb(Context context, ImageView imageView, String fileName, String path) {
        String ext = CloudSdkFileUtil.getFileExtends(fileName);
        if (CloudSdkFileUtil.FILE_PHOTO_VIDEO_EXTEND_TYPE.containsKey(ext) && !TextUtils.isEmpty(path)) {
            Glide.with(context).load(path).centerCrop().into(imageView);
        } else {
            Glide.with(context).load(CloudSdkFileUtil.getIconBySuffix(ext)).into(imageView);
        }
    }
}
