/*
 * Blurs images for Glide by first shrinking the source by the sampling factor onto a pooled or new
 * ARGB_8888 bitmap, then passing that bitmap to the GussianBlur singleton. The blur's kernel and
 * radius are static state inside GussianBlur, so transform sets them again with initKernel before
 * every blur call. equals, hashCode and updateDiskCacheKey all depend on radius and sampling, so
 * Glide's memory and disk caches keep results with different settings apart.
 */
package com.chinamobile.mcloud.community.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BlurTransformation extends BitmapTransformation {

    private static String STRING_CHARSET_NAME = "UTF-8";
    private static Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);
    /**
     * Prefix of the disk cache key written in updateDiskCacheKey.
     */
    private static final String ID = "com.sample.glidetest.BlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private Context mContext;
    private BitmapPool mBitmapPool;
    private int mRadius;
    private int mSampling;

    /**
     * Defaults for constructors that take no radius or sampling; a sampling of 1 means no
     * shrinking.
     */
    private static int MAX_RADIUS = 25;
    private static int DEFAULT_DOWN_SAMPLING = 1;

    /**
     * Constructors without a pool argument use Glide's shared bitmap pool, and every constructor
     * ends in the four-argument one.
     */
    public BlurTransformation(Context context) {
        this(context, Glide.get(context).getBitmapPool(), MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool) {
        this(context, pool, MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius) {
        this(context, pool, radius, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(Context context, int radius) {
        this(context, Glide.get(context).getBitmapPool(), radius, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius, int sampling) {
        // Only the application context is kept, so a transformation held by Glide's caches does
        // not keep an Activity reachable.
        mContext = context.getApplicationContext();
        mBitmapPool = pool;
        mRadius = radius;
        mSampling = sampling;
    }

    /**
     * Two BlurTransformations are equal only when their radius and sampling match, so Glide's
     * memory cache keeps differently blurred results apart.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed seed with radius and sampling, the same two fields equals compares, so
        // equal objects hash alike.
        return 31 * (31 * -1101041951 + mRadius) + mSampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // Sampling is passed as sigma and radius as radius, so new BlurTransformation(context)
        // calls initKernel(1, 25).
        GussianBlur.getInstance().initKernel(mSampling, mRadius);
        Bitmap bitmap = source;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Integer division; a 1080x720 source with sampling 4 gives a 270x180 bitmap.
        int scaledWidth = width / mSampling;
        int scaledHeight = height / mSampling;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // The bitmap comes from the pool given at construction, not from the pool argument of
        // transform.
        Bitmap bitmapt = mBitmapPool.get(scaledWidth, scaledHeight, config);
        if (bitmapt == null) {
            bitmapt = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
        }
        Canvas canvas = new Canvas(bitmapt);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        try {
            // blur returns a new bitmap; if it throws RSRuntimeException the error is logged and
            // the shrunk, unblurred bitmap is returned.
            bitmapt = GussianBlur.getInstance().blur(bitmapt);
        } catch (RSRuntimeException e) {
            Logger.e("bitmap", e.toString());
        }
        // outWidth and outHeight are not used, so the result keeps the shrunk size.
        return bitmapt;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key combines the ID with radius and sampling, so they separate disk cache entries.
        messageDigest.update((ID + mRadius + "_" + mSampling).getBytes(CHARSET));
    }
}
