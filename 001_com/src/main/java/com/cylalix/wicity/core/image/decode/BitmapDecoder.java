package com.cylalix.wicity.core.image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes a picture's bytes.
 */
public class BitmapDecoder {

	/** The picture, or null when the bytes are none. */
	public static Bitmap decode(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}
}
