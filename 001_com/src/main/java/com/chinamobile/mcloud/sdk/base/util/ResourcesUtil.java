package com.chinamobile.mcloud.sdk.base.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * The application's resources, read through the context that CloudSdkResourcesUtil keeps.
 */
public class ResourcesUtil {

    public static String getString(int resId) {
        return CloudSdkResourcesUtil.getInstance().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(CloudSdkResourcesUtil.getInstance().getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(CloudSdkResourcesUtil.getInstance().getContext(), resId);
    }

    public static Drawable getMipmapDrawable(int resId) {
        return getDrawable(resId);
    }
}
