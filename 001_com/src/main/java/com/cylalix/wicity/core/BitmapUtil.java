package com.cylalix.wicity.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A picture as the bytes of a JPEG file, for the avatar upload.
 */
public class BitmapUtil {

    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
