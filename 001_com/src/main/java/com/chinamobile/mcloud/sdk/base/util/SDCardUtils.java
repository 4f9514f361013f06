/*
 * Collects candidate storage root paths into one static set that every caller shares.
 * initMountSdcards seeds it with the primary external storage path. A background thread then holds
 * the set's lock, adds paths from environment variables on API 22 and below or from ExSDCardUtil
 * above that, and drops every path that cannot be written. getSdcardforStore reads the same set
 * under the same lock and picks a path other than the primary one. findSdcardByCommand is a
 * further source that parses the output of the mount command into the set.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Pattern;

public class SDCardUtils {

	/**
	 * Resolved once at class load; it is both the first entry put into the set and the path
	 * getSdcardforStore passes over.
	 */
	public static final String SDCARD = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	private static final Pattern DIR_SEPORATOR = Pattern.compile("/");

	private static HashSet<String> sdcards = new HashSet<String>();

	/**
	 * Builds the writable subset first and then refills the existing set, so the object handed out
	 * by getMountedSdcards stays the same instance; a path whose check throws is dropped.
	 */
	private static void clearDontUseSDCard() {
		HashSet<String> set = new HashSet<String>();
		for (String sdcard : sdcards) {
			try {
				File file = new File(sdcard);
				if (file.canWrite()) {
					set.add(sdcard);
				}
			} catch (Exception e) {
			}
		}
		sdcards.clear();
		sdcards.addAll(set);
	}

	/**
	 * get sdcards by 'mount'。
	 */
	protected static void findSdcardByCommand() {
		InputStream is = null;
		Process process = null;
		try {
			// Merging stderr into stdout means error text is read as lines too; such lines only
			// count if they match the pattern below.
			process = new ProcessBuilder().command("mount")
					.redirectErrorStream(true).start();
			is = process.getInputStream();
			byte[] buffer = new byte[1024];

			String out = "";
			int n;
			while ((n = is.read(buffer)) != -1) {
				String s = new String(buffer, 0, n);
				out += s;
			}
			String[] lines = out.split("\n");
			for (String line : lines) {
                // Lines mentioning asec are skipped before the pattern test.
                if (line.toLowerCase(Locale.US).contains("asec")) {
					continue;
				}
				// Example: the line "/dev/block/vold/179:1 /mnt/ext_sd vfat rw,..." matches; of
				// its columns only "/mnt/ext_sd" starts with a slash and lacks vold, so only that
				// column is added.
				if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
					String column[] = line.split(" ");

					for (String string : column) {
						if (string.startsWith("/")
								&& !string.toLowerCase(Locale.US).contains("vold")) {
							sdcards.add(string);
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (process != null) {
				process.destroy();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 获取存储设备路径
	 */
	public static final HashSet<String> getMountedSdcards() {
		// Returns the live shared set, not a copy; code iterating it while the loader thread runs
		// should lock on it as getSdcardforStore does.
		return sdcards;
	}

	public static final String getSdcardforStore() {
		HashSet<String> mountedSdcards = getMountedSdcards();
		String sdcard = SDCARD;
		synchronized (mountedSdcards) {
		// With one entry or none there is no secondary storage and the method returns null; as
		// HashSet has no order, with three or more entries any non-primary path may be chosen.
		if (mountedSdcards.size() > 1) {
			for (String s : mountedSdcards) {
				if (!SDCARD.equals(s)) {
					sdcard = s;
					break;
				}
			}
			return sdcard;
		}
		}
		return null;
	}

	/**
	 * 6.0之前调用的方法，根据环境变量获取存储路径
	 */
	protected static void getStorageDirectories() {
        String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
		String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
		// Without EMULATED_STORAGE_TARGET the EXTERNAL_STORAGE value is used, or the fixed
		// fallback path when that is empty too.
		if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
			if (TextUtils.isEmpty(rawExternalStorage)) {
				sdcards.add("/storage/sdcard0");
			} else {
				sdcards.add(rawExternalStorage);
			}
		} else {
			String path = "";
			// On API 17 and later a numeric last segment counts as a user id, so an external
			// directory ending in "/0" makes the added path the emulated target plus "/0"; a
			// non-numeric ending leaves the bare target.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				final String rawUserId;
				// 外部存储路径最后一段为数字时视为用户 id
				final File path2 = Environment.getExternalStorageDirectory();
				final String absolutePath = path2.getAbsolutePath();
				final String[] folders = DIR_SEPORATOR.split(absolutePath);
				final String lastFolder = folders[folders.length - 1];
				boolean isDigit = false;
				try {
					Integer.valueOf(lastFolder);
					isDigit = true;
				} catch (NumberFormatException ignored) {
				}
				rawUserId = isDigit ? lastFolder : "";
				path = rawUserId;
			}
			if (TextUtils.isEmpty(path)) {
				sdcards.add(rawEmulatedStorageTarget);
			} else {
				sdcards.add(rawEmulatedStorageTarget + File.separator + path);
			}
		}
		// Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStorage)) {
			// All Secondary SD-CARDs split into array
        	String[] rawSecondaryStorages = rawSecondaryStorage
					.split(File.pathSeparator);
			// SECONDARY_STORAGE may list several roots joined by the platform path separator, and
			// each one is added.
			Collections.addAll(sdcards, rawSecondaryStorages);
		}
	}

	/**
	 * Android 6.0后调用的方法
	 */
	protected static void getStorageVolumePaths(Context context) {
		String[] paths = ExSDCardUtil.getSDCardPaths(context);
		if (paths != null && paths.length > 0) {
			Collections.addAll(sdcards, paths);
		}
	}

	public static final void initMountSdcards(final Context context) {

        // Added on the calling thread, so the set holds the primary path before the background
        // scan ends; clearDontUseSDCard can still remove it if it is not writable.
        sdcards.add(SDCARD);

		new Thread() {
			@Override
			public void run() {

				synchronized (sdcards) {
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
					getStorageDirectories();
				} else {
					getStorageVolumePaths(context);
				}
				clearDontUseSDCard();
				}
			}
		}.start();

	}

}
