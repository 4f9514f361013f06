/*
 * Converts an Android Bitmap into the one-byte-per-pixel grayscale array that zxing reads, stored
 * row by row. getMatrix returns that array itself, and getRow copies one row into the caller's
 * buffer.
 */
package com.obvalin.rongfly.utils.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource extends LuminanceSource {

	private byte[] luminances;

	protected RGBLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		luminances = new byte[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
		for(int i = 0;i<pixels.length; i++){
			int r = (pixels[i] >> 16) & 0xff;
			int g = (pixels[i] >> 8) & 0xff;
			int b = pixels[i] & 0xff;
			// Weighted average (r + 2g + b) / 4. For example, pure red 255 gives 255 >> 2 = 63.
			luminances[i] = (byte) ((r + (g << 1) + b) >> 2);
		} 
	}

	@Override
	public byte[] getMatrix() {
		return luminances;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		// The caller's row must be non-null and at least the image width long, otherwise arraycopy
		// throws.
		System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
		return row;
	}
}
