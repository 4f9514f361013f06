/*
 * A Glide Transformation that redraws a bitmap with only the chosen corners rounded. transform
 * paints the source through a BitmapShader onto a same-size ARGB_8888 bitmap from Glide's pool,
 * then drawRounded picks one helper by cornerType. Each helper covers the area with one or two
 * rounded rectangles whose curved ends sit at the wanted corners, plus plain rectangles that
 * square off the remaining corners, all inset by margin. radius, margin and diameter are instance
 * state: the constructor converts dp to pixels, transform replaces a non-positive radius with a
 * default, and getId reads the current values for the disk cache key.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * 圆角变换 - 按CornerType绘制不同位置的圆角
 */
public class RoundedTransformation implements Transformation<Bitmap> {

    /**
     * Selects the drawRounded branch. ALL and any value without its own case draw a single round
     * rect.
     */
    private DisplayImageOptions.CornerType cornerType;
    /**
     * radius and margin are in pixels once the constructor has applied density scaling.
     */
    private float radius;
    private float margin;
    /**
     * This is twice the radius in effect, e.g. a 16 px radius gives 32 px.
     * The single-corner and edge pieces size their rounded rectangles by it.
     */
    private float diameter;
    /**
     * defaultCorner is in raw pixels, not dp, and defaultMargin 0 means no inset.
     */
    private final int defaultCorner = 8;
    private final int defaultMargin = 0;
    /**
     * Supplies the output bitmap and owns the returned BitmapResource, so Glide can recycle it.
     */
    private BitmapPool bitmapPool;

    public RoundedTransformation(Context context, int radius, int margin, DisplayImageOptions.CornerType cornerType) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        // Resources.getSystem() gives the system display density. Radius 4 at density 3.0 becomes
        // 12 px, with a diameter of 24 px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
        this.margin = margin * Resources.getSystem().getDisplayMetrics().density;
        this.diameter = this.radius * 2.0f;
        this.cornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        // A non-positive radius falls back to 8 px when the source is taller than 48 px and to 2
        // px otherwise, so a 200 px tall source gets 8 and a 40 px one gets 2. The fields keep the
        // new value for later calls, and diameter is recomputed to match.
        float defaultRadius = source.getHeight() > defaultCorner * 6 ? defaultCorner : defaultCorner / 4.0f;
        radius = radius > 0 ? radius : defaultRadius;
        diameter = radius * 2.0f;
        margin = margin > 0 ? margin : defaultMargin;

        int width = source.getWidth();
        int height = source.getHeight();

        // The output has the source's size, not outWidth by outHeight. The shader draws the source
        // unscaled from the origin, so each output pixel comes from the source pixel at the same
        // position.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Every shape drawn with this paint shows the source image. Area that no shape covers,
        // including the margin band, gets nothing from this paint.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        drawRounded(canvas, paint, width, height);

        // Wrapping the bitmap with the pool lets Glide return it to the pool once the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    public String getId() {
        // Built from the current fields, so the id changes once transform has replaced a zero
        // radius with its default.
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Feeds the id into Glide's disk cache key, so outputs with a different radius, margin or
        // corner type are cached separately.
        messageDigest.update(getId().getBytes());
    }

    private void drawRounded(Canvas canvas, Paint paint, float width, float height) {
        // right and bottom are the inner edges after the inset. With width 100, height 80 and
        // margin 4, drawing spans 4..96 by 4..76.
        float margin = this.margin;
        float right = width - margin;
        float bottom = height - margin;

        switch (cornerType) {
            case ALL:
                canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
                break;
            case TOP_LEFT:
                drawTopLeftCorner(canvas, paint, right, bottom);
                break;
            case TOP_RIGHT:
                drawTopRightCorner(canvas, paint, right, bottom);
                break;
            case BOTTOM_LEFT:
                drawBottomLeftCorner(canvas, paint, right, bottom);
                break;
            case BOTTOM_RIGHT:
                drawBottomRightCorner(canvas, paint, right, bottom);
                break;
            case TOP:
                drawTopEdge(canvas, paint, right, bottom);
                break;
            case BOTTOM:
                drawBottomEdge(canvas, paint, right, bottom);
                break;
            case LEFT:
                drawLeftEdge(canvas, paint, right, bottom);
                break;
            case RIGHT:
                drawRightEdge(canvas, paint, right, bottom);
                break;
            case OTHER_TOP_LEFT:
                drawOtherTopLeft(canvas, paint, right, bottom);
                break;
            case OTHER_TOP_RIGHT:
                drawOtherTopRight(canvas, paint, right, bottom);
                break;
            case OTHER_BOTTOM_LEFT:
                drawOtherBottomLeft(canvas, paint, right, bottom);
                break;
            case OTHER_BOTTOM_RIGHT:
                drawOtherBottomRight(canvas, paint, right, bottom);
                break;
            case DIAGONAL_FROM_TOP_LEFT:
                drawDiagonalFromTopLeft(canvas, paint, right, bottom);
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                drawDiagonalFromTopRight(canvas, paint, right, bottom);
                break;
            default:
                // CornerType values without their own case get all four corners rounded, like ALL.
                canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
                break;
        }
    }

    /**
     * With margin 0, radius 8, diameter 16 and a 100 by 80 bitmap: the 16 by 16 round rect at the
     * origin gives the curve, the strip 0..8 by 8..80 fills the edge below it, and the block
     * 8..100 by 0..80 fills the rest, so only the top-left corner stays round.
     */
    private void drawTopLeftCorner(Canvas canvas, Paint paint, float right, float bottom) {
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(this.margin, margin + radius, margin + radius, bottom), paint);
        canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
    }

    private void drawTopRightCorner(Canvas canvas, Paint paint, float right, float bottom) {
        // Mirror of the top-left case. The left block stops one radius short of right, and the
        // right strip starts one radius below the top.
        canvas.drawRoundRect(new RectF(right - diameter, margin, right, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
        canvas.drawRect(new RectF(right - radius, margin + radius, right, bottom), paint);
    }

    private void drawBottomLeftCorner(Canvas canvas, Paint paint, float right, float bottom) {
        // The round rect sits at the bottom-left, a left column stops one radius above bottom, and
        // the block from margin + radius to right covers the rest.
        canvas.drawRoundRect(new RectF(margin, bottom - diameter, margin + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, margin + diameter, bottom - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
    }

    private void drawBottomRightCorner(Canvas canvas, Paint paint, float right, float bottom) {
        // The round rect sits at the bottom-right. The left block squares the bottom-left corner,
        // and the right column stopping one radius above bottom squares the top-right.
        canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
        canvas.drawRect(new RectF(right - radius, margin, right, bottom - radius), paint);
    }

    private void drawTopEdge(Canvas canvas, Paint paint, float right, float bottom) {
        // The round rect is a full-width strip one diameter tall with four curved corners. The
        // rect starting one radius down covers its lower two, leaving both top corners round.
        canvas.drawRoundRect(new RectF(margin, margin, right, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
    }

    private void drawBottomEdge(Canvas canvas, Paint paint, float right, float bottom) {
        // Vertical mirror of the top edge: both bottom corners stay round.
        canvas.drawRoundRect(new RectF(margin, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right, bottom - radius), paint);
    }

    private void drawLeftEdge(Canvas canvas, Paint paint, float right, float bottom) {
        // A full-height strip one diameter wide, whose right-hand corners are covered, so both
        // left corners stay round.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
    }

    private void drawRightEdge(Canvas canvas, Paint paint, float right, float bottom) {
        // Horizontal mirror of the left edge: both right corners stay round.
        canvas.drawRoundRect(new RectF(right - diameter, margin, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom), paint);
    }

    private void drawOtherTopLeft(Canvas canvas, Paint paint, float right, float bottom) {
        // OTHER_ variants round every corner except the named one. With margin 0, radius 8 and a
        // 100 by 80 bitmap, the strips 0..100 by 64..80 and 84..100 by 0..80 give three curved
        // corners, and the block 0..92 by 0..72 squares the top-left.
        canvas.drawRoundRect(new RectF(margin, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRoundRect(new RectF(right - diameter, margin, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom - radius), paint);
    }

    private void drawOtherTopRight(Canvas canvas, Paint paint, float right, float bottom) {
        // A left strip and a bottom strip give the round corners, and the block from margin +
        // radius to right squares the top-right.
        canvas.drawRoundRect(new RectF(this.margin, margin, margin + diameter, bottom), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, right, bottom - radius), paint);
    }

    private void drawOtherBottomLeft(Canvas canvas, Paint paint, float right, float bottom) {
        // A top strip and a right strip give the round corners, and the block starting one radius
        // down squares the bottom-left.
        canvas.drawRoundRect(new RectF(margin, margin, right, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(right - diameter, margin, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, right - radius, bottom), paint);
    }

    private void drawOtherBottomRight(Canvas canvas, Paint paint, float right, float bottom) {
        // A top strip and a left strip give the round corners, and the block starting one radius
        // in on both axes squares the bottom-right.
        canvas.drawRoundRect(new RectF(margin, margin, right, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, right, bottom), paint);
    }

    private void drawDiagonalFromTopLeft(Canvas canvas, Paint paint, float right, float bottom) {
        // Two diameter-sized round rects curve the top-left and bottom-right corners. The first
        // plain rect reaches the bottom-left and the second reaches the top-right, squaring both.
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(right - diameter, bottom - diameter, right, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, right - diameter, bottom), paint);
        canvas.drawRect(new RectF(margin + diameter, margin, right, bottom - radius), paint);
    }

    private void drawDiagonalFromTopRight(Canvas canvas, Paint paint, float right, float bottom) {
        // Round rects curve the top-right and bottom-left corners. The rect ending one radius
        // before right and bottom squares the top-left, and the one starting one radius in squares
        // the bottom-right.
        canvas.drawRoundRect(new RectF(right - diameter, margin, right, margin + diameter), radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, bottom - diameter, margin + diameter, bottom), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, right - radius, bottom - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, right, bottom), paint);
    }
}
