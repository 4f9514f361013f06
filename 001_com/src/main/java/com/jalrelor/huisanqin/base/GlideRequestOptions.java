/*
 * Glide options type whose overrides each call the superclass method and cast the result to
 * GlideRequestOptions, so chained calls keep this type instead of widening to the base type. The
 * casts hold as long as each superclass method returns this object or a copy of it. A superclass
 * method that returned another type would throw ClassCastException at the cast.
 */
package com.jalrelor.huisanqin.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import imaging.ImageFormatSetting;
import imaging.ImageTransformation;
import imaging.TypedOption;

public final class GlideRequestOptions extends RequestOptions {

    /**
     * Merges the options set on the given object into this one, then narrows the result so
     * chaining goes on with this type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    /**
     * Passes the strategy through unchanged; only the return type differs from the superclass.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    /**
     * Delegates to the superclass method of the same name with a drawable resource id and narrows
     * the return type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions i(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    /**
     * Like the resource-id override, but with a nullable drawable passed through as given.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions j(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.j(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions k(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    @Override
    @NonNull
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    /**
     * Width and height go to the superclass unchanged; no range check is done here.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions W(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.W(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions X(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.X(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * The type parameter ties the value to its option's type, so a mismatched pair fails at
     * compile time.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions set(@NonNull TypedOption<Y> option, @NonNull Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e0(@NonNull ImageFormatSetting decodeFormat) {
        return (GlideRequestOptions) super.e0(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions g0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.g0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions j0(@NonNull ImageTransformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.j0(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions l0(@NonNull ImageTransformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.l0(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions m0(boolean useTransformation) {
        return (GlideRequestOptions) super.m0(useTransformation);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }
}
