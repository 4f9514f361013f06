/*
 * Decodes a barcode, typically a QR code, from an image file with zxing and returns null when
 * nothing is found. The two-argument version starts from a large image and switches to the
 * fallback path for extreme aspect ratios or oversized images, then samples so the shorter side is
 * roughly 200 px. The one-argument version samples by powers of two through
 * decodeSampledBitmapFromFile and calculateInSampleSize. Both versions feed the bitmap through
 * RGBLuminanceSource and HybridBinarizer into a MultiFormatReader with a UTF-8 hint, and recycle
 * the bitmap after decoding.
 */
package com.obvalin.rongfly.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.Hashtable;

public class ParseQRCodeUtils {
	/***
	 * 解析二维码图片
	 */
	public static Result parseQRcodeBitmap(String filePath, String filePathBigImg) {
		LogObvalin.e("RF_QR_ParseQRCodeUtils", "start parse qrcode");
		Result result = null;

		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

		// Starts from the large image. The first decodeFile only reads its size into options.
		String bitmapPath = filePathBigImg;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(bitmapPath, options);
			LogObvalin.d("RF_QR_ParseQRCodeUtils", "bitmap width:" + options.outWidth);
			LogObvalin.d("RF_QR_ParseQRCodeUtils", "bitmap height:" + options.outHeight);
			int w = options.outWidth;
			int h = options.outHeight;
		    float ratio = (float) w / h;
		    // 长宽比过大或原图过大时改用另一张图片
		    if (ratio >= 3.0f || ratio <= 1 / 3.0f) {
		        // Aspect ratio of 3 or more, or 1/3 or less: for example, 3000x900 gives 3.33, and
		        // the fallback path is used when one is given.
		        if (!TextUtils.isEmpty(filePath)) {
		            bitmapPath = filePath;
		        }
		    } else {
		        File file = new File(bitmapPath);
		        long length = file.length();
		        int minLen = Math.min(w, h);
		        // The fallback is also used when the file exceeds 10 MiB or the shorter side
		        // exceeds 2048. For example, 4000x3000 has a shorter side of 3000.
		        if ((length > 10 * 1024 * 1024 || minLen > 2048) && !TextUtils.isEmpty(filePath)) {
		        	bitmapPath = filePath;
		        }
		    }
		    // inJustDecodeBounds is still true, so this only refreshes the dimensions for
		    // whichever path was chosen.
		    BitmapFactory.decodeFile(bitmapPath, options);
		    // Integer division by 200 sets the sample size. A shorter side of 1000 gives 5, and
		    // one of 150 gives 0, which is raised to 1.
		    options.inSampleSize = Math.min(options.outWidth, options.outHeight) / 200;
			if (options.inSampleSize <= 0) {
		        options.inSampleSize = 1;
		    }
			// ARGB_4444 uses half the memory of ARGB_8888 per pixel.
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		    options.inPurgeable = true;
		    options.inInputShareable = true;
		    options.inJustDecodeBounds = false;
			LogObvalin.d("RF_QR_ParseQRCodeUtils", "bitmap path:" + bitmapPath);
			
			Bitmap scanBitmap = BitmapFactory.decodeFile(bitmapPath, options);
			// A null bitmap means the chosen file could not be decoded, and null is returned.
			if (scanBitmap == null) {
				return result;
			}
			LogObvalin.d("RF_QR_ParseQRCodeUtils", "after compress bitmap width:" + options.outWidth);
			LogObvalin.d("RF_QR_ParseQRCodeUtils", "after cpmpress bitmap height:" + options.outHeight);

			RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
			MultiFormatReader reader = new MultiFormatReader();

			// zxing signals "no code found" by throwing. Both branches recycle the bitmap, so it
			// is freed whether or not decoding succeeds.
			try {
				result = reader.decode(binaryBitmap, hints);

				if (scanBitmap != null && !scanBitmap.isRecycled()) {
					scanBitmap.recycle();
				}
			} catch (Exception e) {
				if (scanBitmap != null && !scanBitmap.isRecycled()) {
					scanBitmap.recycle();
				}
				LogObvalin.e("RF_QR_ParseQRCodeUtils", "parse qrcode exception", e);
			}  
		return result;
	}
	
	/***
	 * 直接解析本地二维码图片，解码前先按200*200进行压缩
	 */
	public static Result parseQRcodeBitmap(String filePath) {
		LogObvalin.e("RF_QR_ParseQRCodeUtils", "start parse qrcode");
		Result result = null;

		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		// Sampled so that both sides stay at least near 200 px, keeping decoding cheap on large
		// photos.
		Bitmap scanBitmap = decodeSampledBitmapFromFile(filePath, 200, 200);
		if (scanBitmap == null) {
			return result;
		}
		LogObvalin.d("RF_QR_ParseQRCodeUtils", "qrcode img path:" + filePath);

		RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		MultiFormatReader reader = new MultiFormatReader();

		try {
			result = reader.decode(binaryBitmap, hints);

			if (scanBitmap != null && !scanBitmap.isRecycled()) {
				scanBitmap.recycle();
			}
		} catch (Exception e) {
			if (scanBitmap != null && !scanBitmap.isRecycled()) {
				scanBitmap.recycle();
			}
			LogObvalin.e("RF_QR_ParseQRCodeUtils", "parse qrcode exception", e);
		}
		return result;
	}
	/**
     * 计算图片的缩放值
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
	// 根据需求尺寸和options,计算出需要解码的压缩比例
	public static int calculateInSampleSize(
	        BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    // Trace for 1600x1200 with 200x200 requested: halves are 800x600. The size goes 1 to 2
	    // (400>200 and 300>200), then 2 to 4 (200>200 fails), so it returns 4 and the bitmap
	    // decodes to 400x300.
	    final int width = options.outWidth;
	    LogObvalin.d("RF_QR_ParseQRCodeUtils", "bitmap width:" + width);
	    LogObvalin.d("RF_QR_ParseQRCodeUtils", "bitmap height:" + height);
	    int inSampleSize = 1;

	    // Images already within the requested size keep a sample size of 1.
	    if (height > reqHeight || width > reqWidth) {

	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;

	        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
	        // height and width larger than the requested height and width.
	        while ((halfHeight / inSampleSize) > reqHeight
	                && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	    LogObvalin.d("RF_QR_ParseQRCodeUtils", "缩放级别:" + inSampleSize);
	    return inSampleSize;
	}

	/**
	 * 压缩图片，根据图片实际大小和需求大小进行相应的压缩
	 *
	 * @param filePath
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	// 压缩图片
	public static Bitmap decodeSampledBitmapFromFile(String filePath,int reqWidth, int reqHeight) {

	    // Two-pass decode: the first pass reads only the bounds, the second loads pixels at the
	    // computed sample size.
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // 当inJustDecodeBounds设为true时，不会加载图片仅获取图片尺寸信息
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(filePath, options);

	    // 根据图片尺寸和需求尺寸计算出缩放值
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    // 使用获取到的inSampleSize值再次解析图片
	    options.inJustDecodeBounds = false;
	    // Returns null when the file cannot be decoded, which callers check before using the
	    // result.
	    Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
	    LogObvalin.d("RF_QR_ParseQRCodeUtils", "after compress bitmap width:" + options.outWidth);
		LogObvalin.d("RF_QR_ParseQRCodeUtils", "after cpmpress bitmap height:" + options.outHeight);
	    return bmp;
	}
}
