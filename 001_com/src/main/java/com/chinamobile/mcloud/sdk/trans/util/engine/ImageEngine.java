package com.chinamobile.mcloud.sdk.trans.util.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/** Loads pictures into views; Glide3Engine is the one the SDK sets. */
public interface ImageEngine {
    void clear(ImageView imageView);

    void loadGifFromRes(Context context, int resId, ImageView imageView);

    void loadImage(Context context, String resUrl, ImageView imageView);

    void loadImageFitCenter(Context context, Drawable resPlaceholder, Drawable resOnLoading, String resUrl, ImageView imageView);

    void loadVideoThumbnailImage(Context context, int encryType, int width, int height, int thumbnailMultiple, ImageView imageView, String resUrl);

    void loadVideoThumbnailImage(Context context, int width, int height, ImageView imageView, String resUrl, float thumbnailSize);

    void loadImage(Context context, int resPlaceholder, int resOnLoading, String resUrl, ImageView imageView);

    void loadImageFitCenter(Context context, String thumbUrl, int resPlaceholder, int resOnLoading, String resUrl, ImageView imageView);

    void loadImage(Context context, int resizeX, int resizeY, int resPlaceholder, int resOnLoading, ImageView imageView, String resUrl);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, String resUrl, float thumbnailSize);

    void loadImageFitCenter(Context context, String thumbUrl, int resPlaceholder, int resOnLoading, File file, ImageView imageView);

    void loadImage(Context context, int resPlaceholder, int resOnLoading, ImageView imageview, String url, CacheStrategy cacheStrategy);

    void loadImage(Context context, int resizeX, int resizeY, int resPlaceholder, int resOnLoading, ImageView imageview, String url, CacheStrategy cacheStrategy);

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageview, String url, float thumbnailSize, CacheStrategy cacheStrategy);
}
