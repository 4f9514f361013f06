/*
 * Wraps Glide's RequestManager so a caller can choose GIF or normal decoding, then start a load
 * that returns a CloudSdkGlideBuilder holding the request. A flag set by asGif or autoType is
 * checked inside each load overload to decide whether the manager switches to GIF mode first. The
 * flag must therefore be set before load is called.
 */
package com.chinamobile.mcloud.sdk.common.glide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.chinamobile.mcloud.sdk.base.util.FileUtil;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class CloudSdkGlide {

    private Context mContext;

    private RequestManager manager;

    /**
     * Once set to true, this stays true for the instance, so every later load on it decodes as
     * GIF.
     */
    private boolean gif;

    public CloudSdkGlide(Context context) {
        mContext = context;
        manager = Glide.with(context);
    }

    public static CloudSdkGlide with(Context context) {
        return new CloudSdkGlide(context);
    }

    public CloudSdkGlide asGif() {
        gif = true;
        return this;
    }

    /**
     * Turns GIF mode on only when FileUtil.isGif accepts the name or URL. It never turns the mode
     * off, so an earlier asGif still applies.
     */
    public CloudSdkGlide autoType(String urlOrName){
        if(FileUtil.isGif(urlOrName)){
            asGif();
        }
        return this;
    }
    public CloudSdkGlideBuilder load(@DrawableRes @RawRes Integer resId) {
        return new CloudSdkGlideBuilder(mContext, gif ? manager.asGif().load(resId) : manager.load(resId));
    }

    public CloudSdkGlideBuilder load(Uri uri) {
        return new CloudSdkGlideBuilder(mContext, gif ? manager.asGif().load(uri) : manager.load(uri));
    }

    public CloudSdkGlideBuilder load(String uri) {
        return new CloudSdkGlideBuilder(mContext, gif ? manager.asGif().load(uri) : manager.load(uri));
    }

    public CloudSdkGlideBuilder load(@Nullable File file) {
        return new CloudSdkGlideBuilder(mContext, gif ? manager.asGif().load(file) : manager.load(file));
    }
}
