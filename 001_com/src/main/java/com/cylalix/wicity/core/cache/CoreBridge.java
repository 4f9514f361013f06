package com.cylalix.wicity.core.cache;

import android.content.Context;

import com.cylalix.util.FileUtil2;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.core.CacheUtils;

/**
 * The cache settings of the wicity modules: the largest cache (in MB) that CacheService lets grow
 * before it offers a clean, and the modules' own cache files.
 */
public class CoreBridge {

	public CoreBridge(Context context) {
	}

	public int getCacheSize() {
		return Preferences.getInstance().getInt("cache_size", 10);
	}

	public void clearCache() {
		FileUtil2.deleteDir(CacheUtils.getInstance().getCacheDir());
	}
}
