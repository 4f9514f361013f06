/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.cloudsdkglide.load.DataSource;
import com.bumptech.cloudsdkglide.load.Transformation;
import com.bumptech.cloudsdkglide.load.engine.DiskCacheStrategy;
import com.bumptech.cloudsdkglide.load.engine.GlideException;
import com.bumptech.cloudsdkglide.request.RequestListener;
import com.bumptech.cloudsdkglide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/** Each call hands on to the served builder, which it replaces, as the served calls return it. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestBuilder {
    private com.bumptech.glide.RequestBuilder builder;

    RequestBuilder(com.bumptech.glide.RequestBuilder builder) {
        this.builder = builder;
    }

    public RequestBuilder load(Integer resourceId) {
        builder = builder.load(resourceId);
        return this;
    }

    public RequestBuilder load(Uri uri) {
        builder = builder.load(uri);
        return this;
    }

    public RequestBuilder load(String string) {
        builder = builder.load(string);
        return this;
    }

    public RequestBuilder load(File file) {
        builder = builder.load(file);
        return this;
    }

    public RequestBuilder apply(com.bumptech.cloudsdkglide.request.RequestOptions options) {
        builder = builder.apply(options.served);
        return this;
    }

    public RequestBuilder centerCrop() {
        builder = (com.bumptech.glide.RequestBuilder) builder.centerCrop();
        return this;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        builder = (com.bumptech.glide.RequestBuilder) builder.diskCacheStrategy(strategy.served);
        return this;
    }

    public RequestBuilder dontAnimate() {
        builder = (com.bumptech.glide.RequestBuilder) builder.dontAnimate();
        return this;
    }

    public RequestBuilder dontTransform() {
        builder = (com.bumptech.glide.RequestBuilder) builder.dontTransform();
        return this;
    }

    public RequestBuilder error(int resourceId) {
        builder = (com.bumptech.glide.RequestBuilder) builder.error(resourceId);
        return this;
    }

    public RequestBuilder error(Drawable drawable) {
        builder = (com.bumptech.glide.RequestBuilder) builder.error(drawable);
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        builder = (com.bumptech.glide.RequestBuilder) builder.placeholder(resourceId);
        return this;
    }

    public RequestBuilder placeholder(Drawable drawable) {
        builder = (com.bumptech.glide.RequestBuilder) builder.placeholder(drawable);
        return this;
    }

    public RequestBuilder override(int width, int height) {
        builder = (com.bumptech.glide.RequestBuilder) builder.override(width, height);
        return this;
    }

    public RequestBuilder sizeMultiplier(float sizeMultiplier) {
        builder = (com.bumptech.glide.RequestBuilder) builder.sizeMultiplier(sizeMultiplier);
        return this;
    }

    public RequestBuilder skipMemoryCache(boolean skip) {
        builder = (com.bumptech.glide.RequestBuilder) builder.skipMemoryCache(skip);
        return this;
    }

    public RequestBuilder thumbnail(float sizeMultiplier) {
        builder = builder.thumbnail(sizeMultiplier);
        return this;
    }

    public RequestBuilder thumbnail(RequestBuilder thumbnailRequest) {
        builder = builder.thumbnail(thumbnailRequest.builder);
        return this;
    }

    public RequestBuilder transform(Transformation<Bitmap>... transformations) {
        builder = (com.bumptech.glide.RequestBuilder) builder.transform(transformations);
        return this;
    }

    public RequestBuilder listener(final RequestListener listener) {
        builder = builder.listener(listener == null ? null : new com.bumptech.glide.request.RequestListener() {
            @Override
            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target target,
                                        boolean isFirstResource) {
                return listener.onLoadFailed(e == null ? null : new GlideException(e), model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                           com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                return listener.onResourceReady(resource, model, target, DataSource.valueOf(dataSource.name()),
                        isFirstResource);
            }
        });
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }

    public void into(SimpleTarget target) {
        builder.into(target);
    }
}
