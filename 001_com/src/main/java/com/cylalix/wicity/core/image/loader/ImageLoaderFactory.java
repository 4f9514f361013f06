package com.cylalix.wicity.core.image.loader;

import android.content.Context;

import com.cylalix.wicity.core.image.AppCore;

/**
 * The app's one image loader.
 */
public class ImageLoaderFactory {

	private static AppCore loader;

	public static synchronized AppCore getImageLoader(Context context) {
		if (loader == null) {
			loader = new AppCore(context);
		}
		return loader;
	}
}
