package com.chinamobile.mcloud.sdk.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Picture loading of the SDK's screens. */
public class CloudSdkGlideUtils {

    /** Loads the picture at the address into the view, cropped to fill it, without a fade. */
    public static void loadCropImagesNoAnimate(Context context, String url, ImageView view) {
        Glide.with(context).load(url).centerCrop().dontAnimate().into(view);
    }

    /** Loads the picture at the address into the view, cropped to fill it; the placeholder shows meanwhile and on failure. */
    public static void loadCropImages(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).load(url).centerCrop().placeholder(placeholder).error(placeholder).into(view);
    }
}
