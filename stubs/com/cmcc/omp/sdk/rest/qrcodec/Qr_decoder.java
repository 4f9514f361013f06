/*
 * Stand-in for the CMCC barcode SDK (com.cmcc.omp.sdk.rest.qrcodec), which no registry serves: its
 * decoder, handing the image to the served zxing. A decoded text is written as the SDK gives it: its
 * UTF-8 length in four decimal digits, then its bytes.
 */
package com.cmcc.omp.sdk.rest.qrcodec;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.charset.Charset;

public class Qr_decoder {

	public Qr_decoder(Context context) {
	}

	private static String decode(LuminanceSource source) {
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (Exception e) {
			return null;
		}
	}

	/** 0 with the text in ret, or -1 when no code is found (or it does not fit in ret). */
	public int qr_decode(int width, int height, int rowStride, byte[] luminance, byte[] ret) {
		String text = decode(new PlanarYUVLuminanceSource(luminance, rowStride, height, 0, 0, width, height, false));
		if (text == null) {
			return -1;
		}
		byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
		if (bytes.length > 9999 || bytes.length + 4 > ret.length) {
			return -1;
		}
		byte[] len = String.format("%04d", bytes.length).getBytes(Charset.forName("US-ASCII"));
		System.arraycopy(len, 0, ret, 0, 4);
		System.arraycopy(bytes, 0, ret, 4, bytes.length);
		return 0;
	}

	/** The text of the code in the picture, or null. */
	public String qr_decode(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return decode(new RGBLuminanceSource(w, h, pixels));
	}
}
