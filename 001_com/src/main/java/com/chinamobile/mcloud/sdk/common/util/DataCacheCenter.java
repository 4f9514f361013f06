package com.chinamobile.mcloud.sdk.common.util;

import com.chinamobile.mcloud.sdk.base.data.localfile.PictureInfoBean;
import com.chinamobile.mcloud.sdk.base.data.localfile.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures or videos chosen in an upload picker to the screen opened next (the family
 * album's description page, the image backup), which reads them back.
 */
public class DataCacheCenter {
    private static List<PictureInfoBean> sPictureInfoBeanList = new ArrayList<>();
    private static List<VideoInfoBean> sVideoInfoBeanList = new ArrayList<>();

    public static void addUploadPictureToPhotoDesc(List<PictureInfoBean> list) {
        sPictureInfoBeanList = new ArrayList<>(list);
    }

    public static void addUploadVideoToPhotoDesc(List<VideoInfoBean> list) {
        sVideoInfoBeanList = new ArrayList<>(list);
    }

    public static List<PictureInfoBean> getPictureInfoBeanList() {
        return sPictureInfoBeanList;
    }

    public static List<VideoInfoBean> getVideoInfoBeanList() {
        return sVideoInfoBeanList;
    }
}
