/*
 * Checks every five minutes on a background thread whether the app's internal cache directory and
 * its external cache folder under /sdcard together exceed a limit, and opens CacheTisActivity when
 * they do. onCreate turns the "cache_size" preference (megabytes) into bytes and starts the loop.
 * stopCacheService clears the shared static flag and stops the service, but only while the
 * "cache_tis" preference is true.
 */
package com.cylalix.log;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import com.cylalix.util.FileUtil2;
import com.cylalix.util.Preferences;

import java.io.File;

public class CacheService extends Service {
	/**
	 * Static, so stopCacheService can end the loop without a service instance; the loop reads it
	 * once per pass, so the thread exits only after its current sleep.
	 */
	private static boolean running = true;
	private long cacheLimit;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		int time = Preferences.getInstance().getInt("cache_size", 10);
		// Megabytes to bytes: the default 10 gives 10 * 1024 * 1024 = 10485760.
		cacheLimit = time * 1024 * 1024;
		startMonitor();
	}

	private long getCacheSize() {
		File dir = getCacheDir();
		return FileUtil2.getDirSize(dir) + FileUtil2.getDirSize(new File("/sdcard/Android/data/" + getPackageName() + "/cache"));
	}

	private void startMonitor() {
		HandlerThread h = new HandlerThread("handler") {
			@Override
			public void run() {
				while (running) {
					long cacheSize = getCacheSize();
					if (cacheSize > cacheLimit) {
						Intent intent = new Intent(CacheService.this,
								CacheTisActivity.class);
						// Needed because the activity is started from a service context, which has
						// no task of its own.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
					try {
						// 5 * 60 * 1000 = 300000 ms between checks; an interruption is only logged
						// and the loop goes on.
						Thread.sleep(5 * 60 * 1000);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		};
		h.start();

	}

	public static void stopCacheService(Context context) {
		boolean flag = Preferences.getInstance().getBoolean("cache_tis",
				true);
		if (flag) {
			Intent intent = new Intent(context, CacheService.class);
			running = false;
			context.stopService(intent);

		}
	}
}
