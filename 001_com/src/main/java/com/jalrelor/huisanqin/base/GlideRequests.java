/*
 * Hands out GlideRequest builders in place of plain RequestBuilder ones. a constructs a
 * GlideRequest for any resource class. The other overrides call their superclass method and cast
 * the result to a GlideRequest of Bitmap, Drawable, GifDrawable or File. Those casts succeed only
 * if the superclass obtains its builders through a, since a is where GlideRequest objects are made
 * here. s routes options that are not already GlideRequestOptions through a new
 * GlideRequestOptions before the superclass sees them.
 */
package com.jalrelor.huisanqin.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager
{
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context)
    {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Passes the inherited fields l and m in the Glide and Context positions of the
        // GlideRequest constructor, with this manager as the RequestManager. Each call makes a new
        // builder.
        return new GlideRequest<>(l, this, resourceClass, m);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> b() {
        return (GlideRequest<Bitmap>) super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> c() {
        return (GlideRequest<Drawable>) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> d() {
        return (GlideRequest<GifDrawable>) super.d();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> f() {
        return (GlideRequest<File>) super.f();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> j(@Nullable Uri uri){
        return (GlideRequest<Drawable>) super.j(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> k(@Nullable File file){
        return (GlideRequest<Drawable>) super.k(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> l(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.l(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> m(@Nullable Object model){
        return (GlideRequest<Drawable>) super.m(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> n(@Nullable String string){
        return (GlideRequest<Drawable>) super.n(string);
    }

    // Plain options are wrapped in the app's own options type before being applied.
    @Override
    protected void s(@NonNull RequestOptions options) {
        // A null argument fails this instanceof test and would take the second branch.
        if (options instanceof GlideRequestOptions) {
            super.s(options);
        } else {
            // Whatever a returns on the new GlideRequestOptions is what the superclass receives.
            super.s(new GlideRequestOptions().a(options));
        }
    }
}
