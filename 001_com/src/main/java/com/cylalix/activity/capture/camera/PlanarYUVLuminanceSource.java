package com.cylalix.activity.capture.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The grey plane of a camera frame (the Y of YUV, its first width*height bytes), which the decoder
 * reads, and the picture of it that the scan result carries.
 */
public class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;

	public PlanarYUVLuminanceSource(byte[] yuvData, int width, int height) {
		super(width, height);
		this.yuvData = yuvData;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (row == null || row.length < getWidth()) {
			row = new byte[getWidth()];
		}
		System.arraycopy(yuvData, y * getWidth(), row, 0, getWidth());
		return row;
	}

	@Override
	public byte[] getMatrix() {
		byte[] matrix = new byte[getWidth() * getHeight()];
		System.arraycopy(yuvData, 0, matrix, 0, matrix.length);
		return matrix;
	}

	public Bitmap renderCroppedGreyscaleBitmap() {
		byte[] grey = getMatrix();
		int[] pixels = new int[grey.length];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xFF000000 | (grey[i] & 0xFF) * 0x00010101;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
		return bitmap;
	}
}
