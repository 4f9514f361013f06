package com.chinamobile.mcloud.sdk.backup.util;

import android.os.Build;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.CatalogConstant;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;

import java.io.File;

/** The phone makers and models whose folders or background rules the backup adapts to. */
public class ModelAdaptationUtil {

    /** Whether the phone's model is the given one (letter case aside). */
    public static boolean compareModel(String model) {
        return model.equalsIgnoreCase(Build.MODEL);
    }

    private static boolean maker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return maker("huawei") || maker("honor");
    }

    /** A Huawei phone with this app not in front (where its background rules stop the backup's watching). */
    public static boolean isHuaweiAndBackground() {
        return isHuawei() && !com.chinamobile.mcloud.sdk.backup.contacts.utils.ConfigUtil
                .isReception(CloudSdkApplication.getInstance().getGlobalContext());
    }

    /** Smartisan (锤子) phones. */
    public static boolean isChuizi() {
        return maker("smartisan");
    }

    public static boolean isMeiZu() {
        return maker("meizu");
    }

    public static boolean isMeiZuM6Note() {
        return isMeiZu() && compareModel("M6 Note");
    }

    public static boolean isVIVO() {
        return maker("vivo");
    }

    public static boolean isHTCU3w() {
        return maker("htc") && compareModel("HTC U-3w");
    }

    /** Whether the camera keeps its pictures in the "相机" folder instead of DCIM/Camera. */
    public static boolean isInXiangJi() {
        return new File(CatalogConstant.LOCAL_PATH_XIANGJI).isDirectory()
                && !new File(CatalogConstant.LOCAL_PATH_CAMERA).isDirectory();
    }
}
