package com.cylalix.wicity.core.cache;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The light apps' last snapshots, by their service id, while the program runs.
 */
public class AppConfig {

	private static final AppConfig instance = new AppConfig();
	private final Map<String, Bitmap> snapshots = new HashMap<String, Bitmap>();

	public static AppConfig getInstance() {
		return instance;
	}

	public synchronized void putSnapshot(String serviceId, Bitmap snapshot) {
		snapshots.put(serviceId, snapshot);
	}
}
