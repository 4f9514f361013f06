/*
 * Glide bitmap transformation that redraws a loaded bitmap with rounded corners whose radius is
 * given in dp. transform paints the source through a BitmapShader into a bitmap of the same size
 * in ARGB_8888, taken from Glide's pool when one is there. equals, hashCode and updateDiskCacheKey
 * depend only on the radius, so Glide treats instances with equal radii as the same transformation
 * when caching.
 */
package app.richtext;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import transform.ImageTransformation;

public class RoundedCornersTransform extends BitmapTransformation implements ImageTransformation {

    /**
     * This field is static and holds the radius of the most recent constructor call; each instance
     * draws with its own radius. For example, 4 dp at density 3.0 gives 12 px.
     */
    public static float cornerRadius = 0f;

    private final float radius;

    public RoundedCornersTransform(int cornerRadius) {
        super();
        // converts the radius from dp to device pixels
        this.radius = Resources.getSystem().getDisplayMetrics().density * cornerRadius;
        RoundedCornersTransform.cornerRadius = this.radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        } else {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The output keeps the source size; outWidth and outHeight are not used.
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // CLAMP repeats edge pixels past the source bounds, but the rectangle drawn below
            // covers exactly the source area.
            Shader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            // Only pixels inside the rounded rectangle are painted, and anti-aliasing smooths the
            // curved corners.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return bitmap;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal when their radii match, consistent with hashCode and cache key.
        return obj instanceof RoundedCornersTransform
                && Float.compare(((RoundedCornersTransform) obj).radius, radius) == 0;
    }

    @Override
    public int hashCode() {
        // A fixed constant plus the radius bits, so equal radii give equal hashes, as equals
        // requires.
        return 31 * 132682930 + Float.floatToIntBits(radius);
    }

    public static final byte[] CACHE_KEY = "cmccwm.mobilemusic.GlideRoundedCornersTransform.1".getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY);
        // The radius follows the fixed key bytes as 4 big-endian bytes, so cached results differ
        // for each radius.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

}
