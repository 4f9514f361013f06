package com.cylalix.activity.capture;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/**
 * The brightness of a picture's pixels, for decoding a code from a picked image.
 */
public class BitmapLuminanceSource extends LuminanceSource {

	private final LuminanceSource pixels;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		pixels = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), argb);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return pixels.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return pixels.getMatrix();
	}
}
