package com.obvalin.rongfly.utils.bitmap.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * A group's portrait is its members' portraits drawn side by side: each BitmapBean gives one
 * member's place and size (from the portrait layouts), and its uri the member's bitmap.
 */
public class CombileBitmapUtils {

    /** The longest side that a member's portrait is decoded at. */
    private static final int MAX_SIDE = 200;

    /** Whether the folder holds a file of that name. */
    public static boolean fileIsExists(File dir, String name) {
        return new File(dir, name).exists();
    }

    /** The picture at path, decoded at a reduced size; null when it can't be read. */
    public static Bitmap getScaleBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_SIDE && options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Draws each member's bitmap (mapBitmap, by the bean's uri) into the bean's place, on a white
     * picture as large as the layout; a member without a bitmap leaves its place blank.
     */
    public static Bitmap getCombineBitmaps(List<BitmapBean> beans, Map<String, Bitmap> mapBitmap) {
        float width = 1;
        float height = 1;
        for (BitmapBean bean : beans) {
            if (bean != null) {
                width = Math.max(width, bean.getX() + bean.getWidth());
                height = Math.max(height, bean.getY() + bean.getHeight());
            }
        }
        Bitmap result = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        for (BitmapBean bean : beans) {
            Bitmap bitmap = bean == null || bean.getUri() == null ? null : mapBitmap.get(bean.getUri());
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(bean.getX(), bean.getY(), bean.getX() + bean.getWidth(), bean.getY() + bean.getHeight()), null);
            }
        }
        return result;
    }

    /** Writes the bitmap to path as a PNG; a file that can't be written throws IllegalStateException. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("can't write " + path, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
