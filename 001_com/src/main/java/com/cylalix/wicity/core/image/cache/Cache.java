package com.cylalix.wicity.core.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The pictures decoded lately, in memory, up to an eighth of the heap.
 */
public class Cache {

	public static class CacheResult {
		public Bitmap bitmap;

		CacheResult(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	private final LruCache<CacheKey, Bitmap> bitmaps = new LruCache<CacheKey, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(CacheKey key, Bitmap value) {
			return Math.max(value.getByteCount(), 1);
		}
	};

	/** The picture kept under the key, or null. */
	public CacheResult get(CacheKey key) {
		Bitmap bitmap = bitmaps.get(key);
		return bitmap == null ? null : new CacheResult(bitmap);
	}

	public void put(CacheKey key, Bitmap bitmap) {
		if (bitmap != null) {
			bitmaps.put(key, bitmap);
		}
	}
}
