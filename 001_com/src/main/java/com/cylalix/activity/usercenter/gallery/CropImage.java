package com.cylalix.activity.usercenter.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the picture that the intent's data names: the largest centred part with the aspectX:aspectY
 * ratio, scaled to outputX by outputY when "scale" is set. The result's action is the address of the
 * cropped JPEG in the cache folder; a picture that cannot be read gives RESULT_CANCELED.
 */
public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		try {
			InputStream is = getContentResolver().openInputStream(in.getData());
			Bitmap source = BitmapFactory.decodeStream(is);
			is.close();
			int aspectX = in.getIntExtra("aspectX", 1);
			int aspectY = in.getIntExtra("aspectY", 1);
			int width = source.getWidth();
			int height = width * aspectY / aspectX;
			if (height > source.getHeight()) {
				height = source.getHeight();
				width = height * aspectX / aspectY;
			}
			Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
					(source.getHeight() - height) / 2, width, height);
			if (in.getBooleanExtra("scale", false)) {
				cropped = Bitmap.createScaledBitmap(cropped, in.getIntExtra("outputX", width),
						in.getIntExtra("outputY", height), true);
			}
			File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			setResult(RESULT_OK, new Intent(Uri.fromFile(file).toString()));
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
