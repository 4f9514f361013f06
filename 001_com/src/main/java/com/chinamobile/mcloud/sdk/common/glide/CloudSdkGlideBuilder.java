/*
 * Passes chained image options to a Glide RequestBuilder and returns itself, so a chain can end
 * with one of the into calls. It adds two behaviours of its own. roundedCorners takes an earlier
 * centerCrop call into account. into with a CloudSdkSimpleTarget maps Glide's target callback onto
 * a single-method interface. For the crop to be combined with rounding, centerCrop must be called
 * before roundedCorners.
 */
package com.chinamobile.mcloud.sdk.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.load.Transformation;

public class CloudSdkGlideBuilder {

    private RequestBuilder builder;

    private Context mContext;


    public CloudSdkGlideBuilder(Context context, RequestBuilder builder) {
        mContext = context;
        this.builder = builder;
    }

    /**
     * Records that centerCrop was called so roundedCorners can apply the crop again. Nothing
     * resets it.
     */
    private boolean isCenterCrop;

    public CloudSdkGlideBuilder centerCrop() {
        builder.centerCrop();
        isCenterCrop = true;
        return this;
    }

    public CloudSdkGlideBuilder diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        builder.diskCacheStrategy(strategy);
        return this;
    }

    public CloudSdkGlideBuilder dontAnimate() {
        builder.dontAnimate();
        return this;
    }

    public CloudSdkGlideBuilder dontTransform() {
        builder.dontTransform();
        return this;
    }

    public CloudSdkGlideBuilder error(@DrawableRes int resourceId) {
        builder.error(resourceId);
        return this;
    }


    /**
     * Starts the load into the view. It returns nothing, so it must be the last call in the chain.
     */
    public void into(ImageView target) {
        builder.into(target);
    }

    public CloudSdkGlideBuilder listener(@Nullable RequestListener listener) {
        builder.listener(listener);
        return this;
    }

    /**
     * Requests a square size, so 200 becomes 200 by 200.
     */
    public CloudSdkGlideBuilder override(int size) {
        builder.override(size, size);
        return this;
    }

    public CloudSdkGlideBuilder placeholder(@DrawableRes int resourceId) {
        builder.placeholder(resourceId);
        return this;
    }


    public CloudSdkGlideBuilder roundedCorners(int radius) {
        // Passes both transformations in one transform call, so the image is cropped first and
        // then its corners are rounded. Without an earlier centerCrop, only rounding is applied.
        if(isCenterCrop){
            builder.transform(new CenterCrop(),new RoundedCorners(radius));
        }else {
            builder.transform(new RoundedCorners(radius));
        }

        return this;
    }

    /**
     * The annotation limits the multiplier to 0 through 1; for example, 0.5 loads at half the
     * target size.
     */
    public CloudSdkGlideBuilder sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        builder.sizeMultiplier(sizeMultiplier);
        return this;
    }

    public CloudSdkGlideBuilder skipMemoryCache(boolean skipMemoryCache) {
        builder.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public CloudSdkGlideBuilder thumbnail(float sizeMultiplier) {
        builder.thumbnail(sizeMultiplier);
        return this;
    }

    /**
     * Calling this does not set isCenterCrop, so a later roundedCorners call will not add a crop
     * because of it.
     */
    public CloudSdkGlideBuilder transform(Transformation<Bitmap> transformation) {
        builder.transform(transformation);
        return this;
    }

    public CloudSdkGlideBuilder error(@Nullable Drawable drawable) {
        builder.error(drawable);
        return this;
    }

    public void into(final CloudSdkSimpleTarget target) {
        // Adapts the callback through an anonymous SimpleTarget. Glide's Transition argument is
        // dropped, and with a null target the load still runs but its result is ignored.
        builder.into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource,@Nullable Transition transition) {
                if (target != null) {
                    target.onResourceReady(resource);
                }
            }
        });
    }

    /**
     * Receives the loaded resource as a plain Object, so the receiver must cast it to the type the
     * request produces.
     */
    public interface CloudSdkSimpleTarget {
        void onResourceReady(Object resource);

    }

    public CloudSdkGlideBuilder override(int width, int height) {
        builder.override(width, height);
        return this;
    }

    public CloudSdkGlideBuilder placeholder(Drawable drawable) {
        builder.placeholder(drawable);
        return this;
    }

    public CloudSdkGlideBuilder thumbnail(RequestBuilder thumbnailRequest) {
        builder.thumbnail(thumbnailRequest);
        return this;
    }
}
