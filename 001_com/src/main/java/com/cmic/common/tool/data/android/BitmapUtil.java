/*
 * Converts bitmaps to drawables and resizes them to exact pixel sizes.
 */
package com.cmic.common.tool.data.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtil {

    public static Drawable toDrawable(Context context,Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(),bitmap);
    }

    public static Bitmap scaleBitmap( Bitmap bmp, int width, int height ) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the image to the target size, so the aspect ratio is
        // not kept; for example 200x100 to 100x100 gives 0.5 and 1.0. The final true turns on
        // filtering.
        matrix.postScale(((float)width) / w,((float)height) / h);
        return Bitmap.createBitmap(bmp,0,0,w,h,matrix,true);
    }

}
