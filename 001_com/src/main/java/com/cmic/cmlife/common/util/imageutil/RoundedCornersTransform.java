/*
 * Produces a copy of a loaded bitmap with the chosen corners rounded and the picture optionally
 * inset by a margin. The constructor converts radius and margin from dp to pixels. transform fills
 * in defaults for values that are not positive, gets a target bitmap, and sets a paint shader from
 * the source. It then calls drawByCornerType, which shrinks the drawing area by the margin and
 * picks one helper per corner type. Each helper paints round rects where corners should curve and
 * plain rects over the corners that stay square. The helpers all read the shared radius, diameter
 * and margin fields, which transform rewrites before drawing.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import o3.h_2;

import q3.e_2;

public class RoundedCornersTransform implements h_2<Bitmap> {
    /**
     * Filled from Glide's bitmap pool in the constructor; transform uses it for the target bitmap
     * and hands it to the returned resource.
     */
    private e_2 bitmapPool;
    private float radius;
    private float margin;
    private float diameter;
    private DisplayImageOptions.CornerType cornerType;
    /**
     * Also used by transform as the fallback radius for sources taller than 48; the fallback is in
     * pixels and is not scaled by density.
     */
    private final int defaultSize = 8;//默认圆角半径
    /**
     * Set to 0, so any radius or margin at or below zero is replaced in transform.
     */
    private final int defaultMode = 0;//半径与边距的下限

    public RoundedCornersTransform (Context context, int borderRadius, int margin, DisplayImageOptions.CornerType cornerType) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        // Converts dp to pixels with the system density, e.g. density 3 and borderRadius 8 give
        // radius 24 and diameter 48.
        this.radius = (float) borderRadius * Resources.getSystem().getDisplayMetrics().density;
        this.margin = (float) margin * Resources.getSystem().getDisplayMetrics().density;
        this.diameter = this.radius * 2.0F;
        this.cornerType = cornerType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Includes radius, margin and cornerType so that transforms with different settings get
        // different disk cache entries.
        String key = getClass().getName() + "_" + radius + "_" + margin + "_" + cornerType;
        messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Only the bottom-left corner is left to the round rect: rect1 fills the left column above it,
     * and rect2 starts at margin + radius, so it squares the other three corners.
     */
    private void drawBottomLeft(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(this.margin, height - this.diameter, this.margin + this.diameter, height );
        canvas.drawRoundRect(rect, this.radius, this.radius, paint);
        RectF rect1 = new RectF(this.margin, this.margin, this.margin + this.diameter, height - this.radius);
        canvas.drawRect(rect1, paint);
        RectF rect2 = new RectF(this.margin + this.radius, this.margin, width, height);
        canvas.drawRect(rect2, paint);
    }

    /**
     * rect leaves the right radius-wide strip open, and rect1 stops radius above the bottom, so
     * only the bottom-right corner keeps the curve of the round rect.
     */
    private void drawBottomRight(Canvas canvas, Paint paint, float width, float height) {
        RectF topLeft = new RectF(width - this.diameter, height - this.diameter, width, height);
        canvas.drawRoundRect(topLeft, this.radius, this.radius, paint);
        RectF rect = new RectF(this.margin, this.margin, width - this.radius, height);
        canvas.drawRect(rect, paint);
        RectF rect1 = new RectF(width - this.radius, this.margin, width, height - this.radius);
        canvas.drawRect(rect1, paint);
    }

    /**
     * The round rect spans the bottom band, and rect covers everything above height - radius,
     * which squares the band's top corners.
     */
    private void drawBottom(Canvas canvas, Paint paint, float width, float height) {
        RectF bottomLeft = new RectF(this.margin, height - diameter, width, height);
        canvas.drawRoundRect(bottomLeft, this.radius, this.radius, paint);
        RectF rect = new RectF(this.margin, this.margin, width, height - this.radius);
        canvas.drawRect(rect, paint);
    }

    /**
     * 两个对角（左上&右下） (圆角&)矩形
     */
    private void drawDiagonalFromTopLeft(Canvas canvas, Paint paint, float width, float height) {
        //左上角圆角矩形
        RectF topLeft = new RectF(margin, margin, margin + diameter, margin + diameter);
        // Neither plain rect reaches the top-left corner (rect starts radius lower, rect2 starts
        // diameter to the right), so it stays round.
        canvas.drawRoundRect(topLeft, radius, radius, paint);
        //右下角圆角矩形
        RectF topRight = new RectF(width - diameter, height - diameter, width, height);
        canvas.drawRoundRect(topRight, radius, radius, paint);

        // 矩形区域(列上)
        RectF rect = new RectF(margin, margin + radius, width - diameter, height);
        // Covers the bottom-left corner, and rect2 covers the top-right corner, which makes both
        // square; the bottom-right corner is left to the second round rect.
        canvas.drawRect(rect, paint);
        // 矩形区域(列下)
        RectF rect2 = new RectF(margin + diameter, margin, width , height- radius);
        canvas.drawRect(rect2, paint);
    }

    /**
     * 两个对角（右上&左下）（圆角&）矩形
     */
    private void drawDiagonalFromTopRight(Canvas canvas, Paint paint, float width, float height) {
        //右上角圆角矩形
        RectF topRight = new RectF(width - diameter, margin, width, margin + diameter);
        canvas.drawRoundRect(topRight, radius, radius, paint);
        //左下角圆角矩形
        RectF bottomLeft = new RectF(margin, height - diameter, margin + diameter, height);
        canvas.drawRoundRect(bottomLeft, radius, radius, paint);

        //矩形区域(列1)
        RectF rect = new RectF(margin, margin, width - radius, height - radius);
        // Squares the top-left corner, and rect2 squares the bottom-right, leaving top-right and
        // bottom-left rounded.
        canvas.drawRect(rect, paint);
        //矩形区域(列2)
        RectF rect2 = new RectF(margin + radius, margin + radius, width, height);
        canvas.drawRect(rect2, paint);
    }

    /**
     * 左侧两边是（圆角&）矩形，右侧是矩形
     */
    private void drawLeft(Canvas canvas, Paint paint, float width, float height) {
        //左侧圆角矩形
        RectF topLeft = new RectF(margin, margin, margin + diameter, height);
        // A diameter-wide column of full height, so both left corners curve; the rect from margin
        // + radius squares both right corners.
        canvas.drawRoundRect(topLeft, radius, radius, paint);

        // 矩形区域(整个列)
        RectF rect = new RectF(margin + radius, margin, width, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * 右侧两边是（圆角&）矩形，左侧是矩形
     */
    private void drawRight(Canvas canvas, Paint paint, float width, float height) {
        //右侧圆角矩形
        RectF topRight = new RectF(width - diameter, margin, width, height);
        // Mirrors drawLeft: the column curves both right corners, and the rect ending at width -
        // radius squares the left ones.
        canvas.drawRoundRect(topRight, radius, radius, paint);

        //矩形区域
        RectF rect = new RectF(margin, margin, width - radius, height);
        canvas.drawRect(rect, paint);
    }

    /**
     * 除左上角外均为圆角
     */
    private void drawOtherTopLeft(Canvas canvas, Paint paint, float width, float height) {
        //底部圆角矩形
        RectF bottomLeft = new RectF(margin, height - diameter, width, height);
        // The bottom band and the right column curve three corners; the plain rect reaches only
        // the top-left corner and squares it.
        canvas.drawRoundRect(bottomLeft, radius, radius, paint);
        //右侧圆角矩形
        RectF topRight = new RectF(width - diameter, margin, width, height);
        canvas.drawRoundRect(topRight, radius, radius, paint);

        //矩形区域
        RectF rect = new RectF(margin, margin, width - radius, height - radius);
        canvas.drawRect(rect, paint);
    }

    /**
     * 除右上角外均为圆角
     */
    private void drawOtherTopRight(Canvas canvas, Paint paint, float width, float height) {
        //左侧圆角矩形
        RectF topLeft = new RectF(margin, margin, margin + diameter, height);
        // The left column and bottom band round three corners; the plain rect squares only the
        // top-right corner.
        canvas.drawRoundRect(topLeft, radius, radius, paint);
        //底部圆角矩形
        RectF bottomLeft = new RectF(margin, height - diameter, width, height);
        canvas.drawRoundRect(bottomLeft, radius, radius, paint);
        //矩形区域
        RectF rect = new RectF(margin + radius, margin, width, height - radius);
        canvas.drawRect(rect, paint);
    }

    /**
     * 除左下角外均为圆角
     */
    private void drawOtherBottomLeft(Canvas canvas, Paint paint, float width, float height) {
        //顶部圆角矩形
        RectF topLeft = new RectF(margin, margin, width, margin + diameter);
        // The top band and right column round three corners; the plain rect squares only the
        // bottom-left corner.
        canvas.drawRoundRect(topLeft, radius, radius, paint);
        //右侧圆角矩形
        RectF bottomRight = new RectF(width - diameter, margin, width, height);
        canvas.drawRoundRect(bottomRight, radius, radius, paint);
        //矩形区域
        RectF rect = new RectF(margin, margin + radius, width - radius, height);
        canvas.drawRect(rect, paint);
    }
    /**
     * 除右下角外均为圆角
     */
    private void drawOtherBottomRight(Canvas canvas, Paint paint, float width, float height) {
        //顶部圆角矩形
        RectF topLeft = new RectF(margin, margin, width, margin + diameter);
        // The top band and left column round three corners; the plain rect from margin + radius
        // squares only the bottom-right corner.
        canvas.drawRoundRect(topLeft, radius, radius, paint);
        //左侧圆角矩形
        RectF bottomRight = new RectF(margin, margin, margin + diameter, height);
        canvas.drawRoundRect(bottomRight, radius, radius, paint);
        //矩形区域
        RectF rect = new RectF(margin + radius, margin + radius, width, height);
        canvas.drawRect(rect, paint);
    }

    private void drawByCornerType(Canvas canvas, Paint paint, float width, float height) {
        // 绘制区域扣除边距
        width = width - margin;
        height = height - margin;
        // A null cornerType makes this switch throw a NullPointerException.
        switch (cornerType) {
            case ALL:
                RectF rectAll = new RectF(margin, margin, width, height);
                canvas.drawRoundRect(rectAll, radius, radius, paint);
                break;
            case TOP_LEFT:
                drawTopLeft(canvas, paint, width, height);
                break;
            case TOP_RIGHT:
                drawTopRight(canvas, paint, width, height);
                break;
            case BOTTOM_LEFT:
                drawBottomLeft(canvas, paint, width, height);
                break;
            case BOTTOM_RIGHT:
                drawBottomRight(canvas, paint, width, height);
                break;
            case TOP:
                drawTop(canvas, paint, width, height);
                break;
            case BOTTOM:
                drawBottom(canvas, paint, width, height);
                break;
            case LEFT:
                drawLeft(canvas, paint, width, height);
                break;
            case RIGHT:
                drawRight(canvas, paint, width, height);
                break;
            case OTHER_TOP_LEFT:
                drawOtherTopLeft(canvas, paint, width, height);
                break;
            case OTHER_TOP_RIGHT:
                drawOtherTopRight(canvas, paint, width, height);
                break;
            case OTHER_BOTTOM_LEFT:
                drawOtherBottomLeft(canvas, paint, width, height);
                break;
            case OTHER_BOTTOM_RIGHT:
                drawOtherBottomRight(canvas, paint, width, height);
                break;
            case DIAGONAL_FROM_TOP_LEFT:
                drawDiagonalFromTopLeft(canvas, paint, width, height);
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                drawDiagonalFromTopRight(canvas, paint, width, height);
                break;
            // Corner types not listed above are drawn like ALL.
            default:
                RectF defaultRect = new RectF(margin, margin, width, height);
                canvas.drawRoundRect(defaultRect, radius, radius, paint);
                break;
        }
    }

    /**
     * With margin 0, radius 8, width 100 and height 60: the round rect (0,0,16,16) curves the
     * top-left corner, rect2 (0,8,8,60) fills the left strip below it, and rect3 (8,0,100,60)
     * squares the other three corners.
     */
    private void drawTopLeft(Canvas canvas, Paint paint, float width, float height) {
        RectF rect = new RectF(this.margin, this.margin, this.margin + this.diameter, this.margin + this.diameter);
        canvas.drawRoundRect(rect, this.radius, this.radius, paint);
        RectF rect2 = new RectF(this.margin, this.margin + this.radius, this.margin + this.radius, height);
        canvas.drawRect(rect2, paint);
        RectF rect3 = new RectF(this.margin + this.radius, this.margin, width, height);
        canvas.drawRect(rect3, paint);
    }

    private void drawTopRight(Canvas canvas, Paint paint, float width, float height) {
        // Only this round rect touches the top-right corner; rect2 stops radius short of the right
        // edge, and rect3 starts radius below the top.
        RectF rect = new RectF(width - this.diameter, this.margin, width, this.margin + this.diameter);
        canvas.drawRoundRect(rect, this.radius, this.radius, paint);
        RectF rect2 = new RectF(this.margin, this.margin, width - this.radius, height);
        canvas.drawRect(rect2, paint);
        RectF rect3 = new RectF(width - this.radius, this.margin + this.radius, width, height);
        canvas.drawRect(rect3, paint);
    }

    private void drawTop(Canvas canvas, Paint paint, float width, float height) {
        // The round rect spans the top band; rect2 starts at the band's middle and runs to the
        // bottom, so the bottom corners are square.
        RectF rect = new RectF(this.margin, this.margin, width, this.margin + this.diameter);
        canvas.drawRoundRect(rect, this.radius, this.radius, paint);
        RectF rect2 = new RectF(this.margin, this.margin + this.radius, width, height);
        canvas.drawRect(rect2, paint);
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeigh) {
        Bitmap source = resource.get();

        // 根据源图片高度与默认半径大小，重新赋值圆角半径
        // 未设置圆角半径时，源图高度不超过48则取2，否则取8
        float rs = source.getHeight() <= 48 ? 2 : defaultSize;
        // An unset radius falls back by source height, e.g. a 40-pixel-tall source gets radius 2
        // and a 100-pixel-tall one gets 8; diameter is then recomputed so the helpers stay
        // consistent.
        radius = radius <= defaultMode ? rs : radius;
        diameter = radius * 2.0F;
        // A negative margin is clamped to 0.
        margin = margin <= defaultMode ? defaultMode : margin;

        int width = source.getWidth();
        int height = source.getHeight();

        // The output keeps the source size, not outWidth/outHeigh; if c returns null, a new
        // ARGB_8888 bitmap of that size is created.
        Bitmap roundBoard = bitmapPool.c(width, height, Bitmap.Config.ARGB_8888);
        if (roundBoard == null) {
            roundBoard = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // 生成圆角Bitmap
        Canvas canvas = new Canvas(roundBoard);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With the shader, each shape is filled with the source pixels at the same coordinates, so
        // only the regions the helpers cover get image content.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        drawByCornerType(canvas, paint, width, height);
        // The result wraps roundBoard together with the same pool that supplied it.
        return BitmapResource.obtain(roundBoard, this.bitmapPool);
    }
}
