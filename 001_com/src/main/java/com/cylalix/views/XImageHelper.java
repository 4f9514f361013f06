package com.cylalix.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.cylalix.wicity.core.image.AppCore;
import com.cylalix.wicity.core.image.loader.ImageHelper;

/**
 * Shows pictures cut to a circle (the round image view's helper).
 */
public class XImageHelper extends ImageHelper {

	public XImageHelper(Context context, AppCore loader) {
		super(context, loader);
	}

	@Override
	protected Bitmap process(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		if (size <= 0) {
			return bitmap;
		}
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return round;
	}
}
