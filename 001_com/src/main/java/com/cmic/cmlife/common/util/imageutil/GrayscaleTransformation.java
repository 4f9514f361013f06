/*
 * Glide transformation that redraws a bitmap at its own size through a zero-saturation colour
 * matrix, which produces a grayscale copy. A pooled bitmap is reused when one is available.
 * outWidth and outHeight are not used.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class GrayscaleTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;

    public GrayscaleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GrayscaleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Falls back to ARGB_8888 when the source reports no config. Otherwise the source's config
        // is kept, so the pool lookup and allocation match it.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = this.bitmapPool.get(width, height, config);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(bitmap);
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 turns each pixel into a weighted gray of its red, green and blue values and
        // leaves alpha unchanged.
        saturation.setSaturation(0.0F);
        Paint mPaint = new Paint();
        ColorMatrixColorFilter grayscaleFilter = new ColorMatrixColorFilter(saturation);
        mPaint.setColorFilter(grayscaleFilter);
        // The source is drawn at the origin at the same size, so it covers the whole output
        // bitmap.
        canvas.drawBitmap(source, 0.0F, 0.0F, mPaint);
        return BitmapResource.obtain(bitmap, this.bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key comes from a constant string, so all instances share one disk cache key.
        messageDigest.update(getId().getBytes());
    }

    public String getId() {
        return "GrayscaleTransformation()";
    }
}
