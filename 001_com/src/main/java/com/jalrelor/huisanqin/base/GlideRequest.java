/*
 * Narrows the return type of inherited Glide RequestBuilder methods to GlideRequest, so a chain of
 * calls keeps the subclass type at each step. Each overriding method passes its arguments
 * unchanged to the superclass method of the same name and casts what comes back. None of them adds
 * logic of its own. Because the constructor is package-private, instances are made in this
 * package, for example by GlideRequests.a.
 */
package com.jalrelor.huisanqin.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * TranscodeType matches the transcodeClass given to the constructor, and every override keeps it
 * in its return type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
{
    /**
     * Package-private, so only code in com.jalrelor.huisanqin.base can create one. All four
     * arguments go straight to the RequestBuilder constructor in the same order.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions) {
        // The cast is unchecked at compile time. At run time it throws ClassCastException if
        // super.a returns an object that is not a GlideRequest, and the same rule holds for every
        // cast in this class.
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> f(@NonNull Class<?> fallbackDecodeClass) {
        return (GlideRequest<TranscodeType>) super.f(fallbackDecodeClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> g(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.g(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> h(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.h(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> i(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.i(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> j(@Nullable Drawable drawable){
        return (GlideRequest<TranscodeType>) super.j(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> u0(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.u0(thumbnailRequest);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> v0( Object model){
        return (GlideRequest<TranscodeType>) super.v0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> k(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.k(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> l() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> E0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.E0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> F0(@Nullable Uri uri){
        return (GlideRequest<TranscodeType>) super.F0(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> G0(@Nullable File file){
        return (GlideRequest<TranscodeType>) super.G0(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> H0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.H0(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> I0(@Nullable Object model){
        return (GlideRequest<TranscodeType>) super.I0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> J0(@Nullable String string){
        return (GlideRequest<TranscodeType>) super.J0(string);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> P() {
        return (GlideRequest<TranscodeType>) super.P();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> S() {
        return (GlideRequest<TranscodeType>) super.S();
    }

    /**
     * width and height are forwarded unchanged, with no range check here, so zero or negative
     * values reach the superclass as given.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> V(int width, int height) {
        return (GlideRequest<TranscodeType>) super.V(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> W(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.W(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> X(@Nullable Drawable drawable){
        return (GlideRequest<TranscodeType>) super.X(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> Y(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.Y(priority);
    }

    /**
     * The type parameter Y ties the value to its Option, so an Option<Integer> accepts only an
     * Integer at compile time.
     */
    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> d0(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.d0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> e0(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.e0(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> f0( @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier){
        return (GlideRequest<TranscodeType>) super.f0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> g0( boolean useUnlimitedSourceGeneratorsPool){
        return (GlideRequest<TranscodeType>) super.g0(useUnlimitedSourceGeneratorsPool);
    }

    @Deprecated
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> Q0( float sizeMultiplier){
        return (GlideRequest<TranscodeType>) super.Q0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> R0(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequest<TranscodeType>) super.R0(thumbnailRequest);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> j0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.j0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> m0( boolean isTransformationRequired){
        return (GlideRequest<TranscodeType>) super.m0(isTransformationRequired);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> n0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.n0(requestListener);
    }

    /**
     * The wildcard ? super TranscodeType admits options declared for a supertype. For example, a
     * GlideRequest<BitmapDrawable> accepts TransitionOptions declared for Drawable.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> S0(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.S0(transitionOptions);
    }
}
