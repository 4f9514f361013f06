package com.cylalix.wicity.core.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.cylalix.wicity.core.image.cache.Cache;
import com.cylalix.wicity.core.image.cache.CacheKey;
import com.cylalix.wicity.core.image.cache.ImageStore;
import com.cylalix.wicity.core.image.decode.BitmapDecoder;
import com.cylalix.wicity.core.image.disk.entry.DiskEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The wicity image loader: a picture comes from memory, else from the disk store, else from its URL
 * (and is then kept in both).
 */
public class AppCore {

	private final Cache cache = new Cache();
	private final ImageStore imageStore;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public AppCore(Context context) {
		imageStore = new ImageStore(new File(context.getApplicationContext().getCacheDir(), "wicity_images"));
	}

	public Cache getCache() {
		return cache;
	}

	public ImageStore getImageStore() {
		return imageStore;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	/** Fetches the picture into the caches, in the background. */
	public void loadImage(final String url) throws IOException {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				getBitmap(url);
			}
		});
	}

	/** The picture at the URL, or null when it cannot be had; blocks while it is fetched. */
	public Bitmap getBitmap(String url) {
		CacheKey key = new CacheKey(url);
		Cache.CacheResult cached = cache.get(key);
		if (cached != null) {
			return cached.bitmap;
		}
		try {
			DiskEntry entry = imageStore.findEntry(key);
			if (entry == null) {
				entry = imageStore.save(key, fetch(url));
			}
			InputStream in = new ImageStore.EntryReader(key, entry).open();
			Bitmap bitmap;
			try {
				bitmap = BitmapDecoder.decode(in);
			} finally {
				in.close();
			}
			cache.put(key, bitmap);
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] fetch(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
