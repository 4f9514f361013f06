/*
 * Glide transformation that cuts the largest centred square out of a bitmap and draws it as an
 * anti-aliased circle on an ARGB_8888 square. A pooled bitmap is reused when one is available.
 * outWidth and outHeight are not used, so the output side always equals the shorter side of the
 * source.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CropCircleTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // width and height hold the crop offsets, not sizes. For a 300x200 source, size is 200,
        // width is 50 and height is 0, so the shader shifts left by 50 pixels.
        int size = Math.min(source.getWidth(), source.getHeight());
        int width = (source.getWidth() - size) / 2;
        int height = (source.getHeight() - size) / 2;
        Bitmap bitmap = this.bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // center the square crop on the source
        if (width != 0 || height != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        // For size 200, the circle is centred at (100,100) with radius 100. Every pixel outside it
        // is left as it was in the bitmap, so the corners are not painted.
        float r = size / 2.0F;
        canvas.drawCircle(r, r, r, paint);
        // The result is wrapped with the pool so that Glide can return the bitmap to the pool once
        // it is released.
        return BitmapResource.obtain(bitmap, this.bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key comes from a constant string, so every instance shares the same disk cache
        // entries, whatever pool it uses.
        messageDigest.update(getId().getBytes());
    }

    public String getId() {
        return "CropCircleTransformation()";
    }
}
