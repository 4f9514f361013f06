package com.cylalix.wicity.core.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cylalix.wicity.core.image.AppCore;
import com.cylalix.wicity.core.image.cache.Cache;
import com.cylalix.wicity.core.image.cache.CacheKey;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the picture at a URL in an image view, once the loader has it. A view that has been given
 * another URL meanwhile keeps that one's picture.
 */
public class ImageHelper {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** The URL that each view was given last (read and written on the main thread). */
	private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();
	protected final Context context;
	protected final AppCore loader;

	public ImageHelper(Context context, AppCore loader) {
		this.context = context;
		this.loader = loader;
	}

	/** The picture as the view shows it (as it is here). */
	protected Bitmap process(Bitmap bitmap) {
		return bitmap;
	}

	public void load(final ImageView view, final String url) {
		WANTED.put(view, url);
		Cache.CacheResult cached = loader.getCache().get(new CacheKey(url));
		if (cached != null) {
			view.setImageBitmap(process(cached.bitmap));
			return;
		}
		loader.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loader.getBitmap(url);
				if (bitmap == null) {
					return;
				}
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(WANTED.get(view))) {
							view.setImageBitmap(process(bitmap));
						}
					}
				});
			}
		});
	}
}
