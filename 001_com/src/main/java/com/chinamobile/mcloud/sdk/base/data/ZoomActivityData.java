/*
 * Holds zoom view settings in static fields shared across the process, so each write is seen by
 * every later reader until the next write or reset.
 */
package com.chinamobile.mcloud.sdk.base.data;

import com.chinamobile.mcloud.sdk.base.data.qryResentChange.McsTypeChangeInfo;

/**
 * 传递类
 */
public class ZoomActivityData {
    public static final int ZOOM_MCS = 1;  //mcs
    public static final int ZOOM_GROUP = 2;  //群组
    public static final int ZOOM_FAMILY = 3; //家庭云
    public static final int ZOOM_FAMILY_FILE = 4; //家庭云文件夹

    public static int position = 0;
    public static boolean showBottom = true;
    /**
     * Holds one of the four ZOOM_ codes above, starting at ZOOM_MCS.
     */
    public static int zoomType = ZOOM_MCS;
    public static String groupID = ""; //群组相册
    public static String photoID = ""; //家庭相册
    public static McsTypeChangeInfo info;
    public static CloudSdkZoomImageInfo bean;
    public static boolean forceHideBottom = false; //强制隐藏底部
    public static String familyModifier = "";

    /**
     * Restores the declared starting values of every field except forceHideBottom, so a true value
     * there survives a reset.
     */
    public static void clearData() {
        position = 0;
        showBottom = true;
        zoomType = ZOOM_MCS;
        groupID = "";
        photoID = "";
        info = null;
        bean = null;
        familyModifier = "";
    }

}
