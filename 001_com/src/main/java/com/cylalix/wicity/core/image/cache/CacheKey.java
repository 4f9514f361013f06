package com.cylalix.wicity.core.image.cache;

import java.security.MessageDigest;

/**
 * The key of a picture in the image caches: its URL.
 */
public class CacheKey {

	private final String url;

	public CacheKey(String url) {
		this.url = url == null ? "" : url;
	}

	public String getUrl() {
		return url;
	}

	/** The name of the picture's file in the disk store (MD5 of the URL). */
	public String fileName() {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CacheKey && ((CacheKey) o).url.equals(url);
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}
}
