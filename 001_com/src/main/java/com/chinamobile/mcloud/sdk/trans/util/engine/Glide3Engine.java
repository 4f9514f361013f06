/*
 * Adapts the ImageEngine interface to Glide, so each call builds one Glide request from a Context
 * and delivers the result either into an ImageView or into a target that sets the drawable on the
 * view. Every load method returns without doing anything when the context is null. The overloads
 * differ in their resize, placeholder, error, fit or crop and disk-cache options. The two video
 * thumbnail methods hold no logic of their own and pass straight to loadImage overloads. The three
 * overloads taking a CacheStrategy translate it into a Glide DiskCacheStrategy before the request
 * is built, and clear empties Glide's shared memory cache.
 */
package com.chinamobile.mcloud.sdk.trans.util.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 操作引擎
 */
public class Glide3Engine implements ImageEngine {


    /**
     * Only the view's context is used, to reach the shared Glide instance, so the whole memory
     * cache is emptied rather than anything tied to this one view.
     */
    @Override
    public void clear(ImageView imageView) {
        Glide.get(imageView.getContext()).clearMemory();
    }

    @Override
    public void loadGifFromRes(Context context, int resId, ImageView imageView) {
        if (context == null) {
            return;
        }

        // RESOURCE writes the decoded result to the disk cache rather than the raw source data.
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);


    }

    @Override
    public void loadImage(Context context, String resUrl, ImageView imageView) {
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(resUrl)
                .fitCenter()
                .centerCrop()
                .into(imageView);

    }

    /**
     * The second drawable goes to error(), so it is shown only when the load fails, while the
     * first shows during loading; fitCenter scales the whole image to fit inside the view.
     */
    @Override
    public void loadImageFitCenter(Context context, Drawable resPlaceholder, Drawable resOnLoading, String resUrl, ImageView imageView) {
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(resUrl)
                .placeholder(resPlaceholder)
                .error(resOnLoading)
                .fitCenter()
                .into
                        (imageView);

    }
    /**
     * Passes its arguments in order to the (Context, int, int, int, int, ImageView, String)
     * loadImage overload, so encryType, width, height and thumbnailMultiple arrive there as
     * resizeX, resizeY, resPlaceholder and resOnLoading.
     */
    @Override
    public void loadVideoThumbnailImage(Context context, int encryType, int width, int height, int thumbnailMultiple, ImageView imageView, String resUrl) {
        loadImage(context, encryType, width, height, thumbnailMultiple, imageView, resUrl);

    }
    /**
     * Forwards unchanged to the overload that overrides the size to width x height, center-crops,
     * and first shows a preview at thumbnailSize times that size.
     */
    @Override
    public void loadVideoThumbnailImage(Context context, int width, int height, ImageView imageView, String resUrl, float thumbnailSize) {
        loadImage(context, width, height, imageView, resUrl, thumbnailSize) ;
    }

    /**
     * As in the drawable variant, resOnLoading is the image shown on failure and resPlaceholder
     * the one shown while loading.
     */
    @Override
    public void loadImage(Context context, int resPlaceholder, int resOnLoading, String resUrl, ImageView imageView) {
        if (context == null) {
            return;
        }

        Glide.with(context)
                .load(resUrl)
                .placeholder(resPlaceholder)
                .error(resOnLoading)
                .fitCenter()
                .centerCrop()
                .into(imageView);



    }

    @Override
    public void loadImageFitCenter(Context context, String thumbUrl, int resPlaceholder, int resOnLoading, String resUrl, ImageView imageView) {

        if (context == null) {
            return;
        }
        // A custom target is used instead of the ImageView, so the Drawable from Glide's default
        // load type is set by hand. SimpleTarget's no-argument constructor asks for the original
        // size rather than the view's size. When a thumbnail request is attached, both the
        // thumbnail and then the full image pass through onResourceReady.
        SimpleTarget simpleTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                imageView.setImageDrawable((Drawable) resource);
            }
        };
        // With a null or empty thumbUrl the placeholder and error images apply; otherwise the
        // thumbUrl load serves as a quick preview and neither placeholder nor error image is set.
        if (TextUtils.isEmpty(thumbUrl)) {
            Glide.with(context)
                    .load(resUrl)
                    .placeholder(resPlaceholder)
                    .error(resOnLoading)
                    .fitCenter()
                    .into(simpleTarget);
        } else {
            Glide.with(context)
                    .load(resUrl).thumbnail(Glide.with(context).load(thumbUrl))
                    .fitCenter()
                    .into(simpleTarget);
        }

    }

    /**
     * Decodes at a fixed resizeX x resizeY and center-crops, with resPlaceholder shown while the
     * request runs.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, int resPlaceholder, int resOnLoading, ImageView imageView, String resUrl) {

        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(resUrl)
                .placeholder(resPlaceholder)
                .override(resizeX, resizeY)
                .centerCrop()
                .into(imageView);

    }

    /**
     * Example: 300 x 300 with thumbnailSize 0.25f first shows the same URL decoded at about 75 x
     * 75, and then the full 300 x 300 crop replaces it.
     */
    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, String resUrl,float thumbnailSize) {

        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(resUrl)
                .override(resizeX, resizeY)
                .centerCrop()
                .thumbnail(thumbnailSize)
                .into(imageView);

    }

    /**
     * Takes the same two paths as the URL variant, but the main image is read from a local File
     * while the preview still comes from thumbUrl.
     */
    @Override
    public void loadImageFitCenter(Context context, String thumbUrl, int resPlaceholder, int resOnLoading, File file, ImageView imageView) {
        if (context == null) {
            return;
        }
        SimpleTarget simpleTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                imageView.setImageDrawable((Drawable) resource);
            }
        };

        if (TextUtils.isEmpty(thumbUrl)) {
            Glide.with(context)
                    .load(file)
                    .placeholder(resPlaceholder)
                    .error(resOnLoading)
                    .fitCenter()
                    .into(simpleTarget);
        } else {
            Glide.with(context)
                    .load(file).thumbnail(Glide.with(context).load(thumbUrl))
                    .fitCenter()
                    .into(simpleTarget);
        }

    }

    @Override
    public void loadImage(Context context, int resPlaceholder, int resOnLoading, ImageView imageview, String url, com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy cacheStrategy) {
        // The default DATA also covers a null cacheStrategy. The mapping is: ALL gives ALL, NONE gives NONE,
        // RESULT gives DATA, SOURCE gives RESOURCE.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
        if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.ALL) {
            diskCacheStrategy = DiskCacheStrategy.ALL;
        } else if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.NONE) {
            diskCacheStrategy = DiskCacheStrategy.NONE;
        } else if (cacheStrategy == CacheStrategy.RESULT) {
            diskCacheStrategy = DiskCacheStrategy.DATA;
        } else if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.SOURCE) {
            diskCacheStrategy = DiskCacheStrategy.RESOURCE;
        }
        if (context == null) {
            return;
        }

       // centerCrop has no size override here, so Glide sizes the request from the ImageView's
       // laid-out dimensions.
       Glide.with(context)
                .load(url)
                .placeholder(resPlaceholder)
                .error(resOnLoading)
                .centerCrop()
                .diskCacheStrategy(diskCacheStrategy)
                .into(imageview);

    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, int resPlaceholder, int resOnLoading, ImageView imageview, String url, com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy cacheStrategy) {
        // Same CacheStrategy mapping as the overload above, with DATA kept for null.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
        if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.ALL) {
            diskCacheStrategy = DiskCacheStrategy.ALL;
        } else if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.NONE) {
            diskCacheStrategy = DiskCacheStrategy.NONE;
        } else if (cacheStrategy == CacheStrategy.RESULT) {
            diskCacheStrategy = DiskCacheStrategy.DATA;
        } else if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.SOURCE) {
            diskCacheStrategy = DiskCacheStrategy.RESOURCE;
        }
        if (context == null) {
            return;
        }
        // No transform is set here, so Glide picks its optional transform from the ImageView's
        // scale type after decoding at resizeX x resizeY.
        Glide.with(context)
                .load(url)
                .placeholder(resPlaceholder)
                .error(resOnLoading)
                .override(resizeX, resizeY)
                .diskCacheStrategy(diskCacheStrategy)
                .into(imageview);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageview, String url, float thumbnailSize,com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy cacheStrategy) {
        // Same mapping again; this overload combines the cache choice with the size override,
        // centerCrop and a thumbnailSize-scaled preview.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
        if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.ALL) {
            diskCacheStrategy = DiskCacheStrategy.ALL;
        } else if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.NONE) {
            diskCacheStrategy = DiskCacheStrategy.NONE;
        } else if (cacheStrategy == CacheStrategy.RESULT) {
            diskCacheStrategy = DiskCacheStrategy.DATA;
        } else if (cacheStrategy == com.chinamobile.mcloud.sdk.trans.util.engine.CacheStrategy.SOURCE) {
            diskCacheStrategy = DiskCacheStrategy.RESOURCE;
        }
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .centerCrop()
                .override(resizeX, resizeY)
                .thumbnail(thumbnailSize)
                .into(imageview);
    }


}
