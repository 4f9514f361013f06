package com.zendarel.video.components.shareDish.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Turns a drawable into a bitmap, and finds a cover's colours from its pixels. */
public class MGSVBitmapUtil {

    public interface PaletteListener {
        void onSuccess(int coverColor, int bgColor);

        void onError(Exception e);
    }

    public static Bitmap DrawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap();
            return source.copy(Bitmap.Config.ARGB_8888, false);
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The cover colour is the picture's average colour; the background is that colour darkened to a
     * half, so that light text stays readable on it.
     */
    public static void palette(Bitmap bitmap, PaletteListener listener) {
        if (listener == null) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            listener.onError(new IllegalArgumentException("no picture"));
            return;
        }
        long r = 0, g = 0, b = 0, n = 0;
        int stepX = Math.max(1, bitmap.getWidth() / 16), stepY = Math.max(1, bitmap.getHeight() / 16);
        for (int x = 0; x < bitmap.getWidth(); x += stepX) {
            for (int y = 0; y < bitmap.getHeight(); y += stepY) {
                int pixel = bitmap.getPixel(x, y);
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
                n++;
            }
        }
        int cover = Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
        int background = Color.rgb((int) (r / n / 2), (int) (g / n / 2), (int) (b / n / 2));
        listener.onSuccess(cover, background);
    }
}
