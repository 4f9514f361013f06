/*
 * Keeps bitmaps as files under a directory chosen from a CacheSetting. Each file is named with the
 * configured cache name, or the image URL's last path segment, plus a .cache suffix. External
 * cache storage is used when the setting asks for it and at least 10 MB is free; otherwise the
 * app's internal cache directory is used. Construction trims the directory, saveBitmap writes
 * files, and getImage decodes them and refreshes their modified time. Because trimming deletes the
 * least recently modified files first, files that are read often survive longer.
 */
package com.zendarel.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

@NBSInstrumented
public class ImageFileCache
{
	private static final String TAG = "ImageFileCache";
	private Context mContext;
	private CacheSetting mCacheSetting;
	private static final String ICON_POSTFIX = ".cache";
	/**
	 * Size limit in megabytes for the combined .cache files, compared after multiplying by MB.
	 */
	private static final int CACHE_SIZE = 10;
	private static final int MB = 1024 * 1024;
	/**
	 * Free-space threshold in megabytes: below it the external cache is skipped and trimming is
	 * triggered.
	 */
	private static final int CACHE_NEEDED_SPACE = 10;

	public ImageFileCache(Context mContext, CacheSetting cacheSetting)
	{
		super();
		this.mContext = mContext;
		this.mCacheSetting = cacheSetting;
		// mCacheSetting must be assigned before this call because getCacheDir reads it; trimming
		// runs once per instance and its result is ignored.
		removeCache(getCacheDir());
	}

	private int freeSpaceOnSd()
	{
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Free bytes are available blocks times block size, divided by MB and truncated, e.g.
		// 2,560,000 blocks of 4096 bytes give 10000.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	private String getCacheDir()
	{
		String mDir =  mCacheSetting.getCacheDir();
		if (TextUtils.isEmpty(mDir))
		{
			mDir = mCacheSetting.getDefalutCacheDir();
		}
		// getExternalCache returns null when storage is unmounted and an empty string when space
		// is short. TextUtils.isEmpty treats both as empty, so either case falls back to internal
		// storage.
		if (CacheSetting.CacheRoot.EXTERNAL_CACHE == mCacheSetting
				.getCacheRoot() && !TextUtils.isEmpty(getExternalCache()))
		{
			return getExternalCache() + File.separator + mDir;
		}
		return getInternalCache() + File.separator + mDir;
	}

	private String getCacheNameFromUrl(String url)
	{
		String[] cache = url.split("/");
		return cache[cache.length -1];
	}

	private String getExternalCache()
	{

		String extendPath = "";
		File extendStorage;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			if (CACHE_NEEDED_SPACE > freeSpaceOnSd())
			{
				Logger.w_dev("Ad_Android_SDK",
						"Insufficient storage space, please free storage manually!");
				return "";
			}
			extendStorage = mContext.getExternalCacheDir();
			if (extendStorage != null)
			{
				extendPath = extendStorage.getPath();
			}
		} else
		{
			Logger.e("Ad_Android_SDK", "get sdcard write permission failed!");
			extendPath = null;
		}
		return extendPath;

	}

	private String getInternalCache()
	{
		File internalFile = mContext.getCacheDir();
		if (internalFile != null && !TextUtils.isEmpty(internalFile.getPath()))
		{
			return internalFile.getPath();
		}
		return "";
	}

	private boolean removeCache(String dirPath)
	{
		File dir = new File(dirPath);
		File[] files = dir.listFiles();
		if (files == null || files.length == 0)
		{
			return false;
		}
		// This tests external storage state even when the cache directory is internal.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			return false;
		}
		int dirSize = 0;
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].getName().contains(ICON_POSTFIX))
			{
				// Only .cache files count toward the size, summed in bytes into an int.
				dirSize += files[i].length();
			}
		}

		// Delete the oldest 40% of cache files when over size or short of space
		if (dirSize > CACHE_SIZE * MB || CACHE_NEEDED_SPACE > freeSpaceOnSd())
		{
			// The count uses every file in the directory, not only .cache files: 10 files give
			// (int)(4.0 + 1) = 5 candidates. The sort puts the oldest first, and only .cache files
			// among those candidates are deleted.
			int removeFactor = (int) ((0.4 * files.length) + 1);
			Arrays.sort(files, new FileLastModifSort());
			for (int i = 0; i < removeFactor; i++)
			{
				if (i >= files.length)
				{
					return true;
				}
				if (files[i].getName().contains(ICON_POSTFIX))
				{
					files[i].delete();
				}
			}
		}

		if (freeSpaceOnSd() <= CACHE_NEEDED_SPACE)
		{
			return false;
		}

		return true;
	}

	public Bitmap getImage(String url)
	{
		String rootPath = null;
		// Identify whether it is public file cache
		if (mCacheSetting.getCacheRoot() == CacheSetting.CacheRoot.EXTERNAL_CACHE
				&& !TextUtils.isEmpty(getExternalCache())) {
			rootPath = getExternalCache();
		} else {
			rootPath = getInternalCache();
		}
		String dir = mCacheSetting.getCacheDir();
		// Judge caching path, if there is a special path for the user to set
		if (TextUtils.isEmpty(dir)) {
			dir = mCacheSetting.getDefalutCacheDir();
		}
		String name = mCacheSetting.getCacheName();
		if (TextUtils.isEmpty(name))
		{
			name = getCacheNameFromUrl(mCacheSetting.getImageUrl());
		}
		// Same path that saveBitmap writes, since the root, directory and name are chosen from the
		// CacheSetting in the same way.
		String dirPath = rootPath + File.separator + dir + File.separator
				+ name + ICON_POSTFIX;

		if (TextUtils.isEmpty(dirPath))
		{
			return null;
		}
		Bitmap mBitmap = null;
		File file = new File(dirPath);
		if (file.exists())
		{
			mBitmap = NBSBitmapFactoryInstrumentation
					.decodeFile(dirPath);
			if (mBitmap == null)
			{
				// A file that fails to decode is deleted, so a later saveBitmap writes a fresh
				// one.
				file.delete();
			} else
			{
				// Refreshing the modified time marks the file as recently used, so oldest-first
				// trimming deletes it after files that were not read.
				updateFileTime(dirPath);
				return mBitmap;
			}

		}
		return null;
	}
	
	/**
	 * Returns the path getImage would decode, without checking that the file exists.
	 */
	public String getImagePath(String url)
	{
		String rootPath = null;
		// Identify whether it is public file cache
		if (mCacheSetting.getCacheRoot() == CacheSetting.CacheRoot.EXTERNAL_CACHE
				&& !TextUtils.isEmpty(getExternalCache())) {
			rootPath = getExternalCache();
		} else {
			rootPath = getInternalCache();
		}
		String dir = mCacheSetting.getCacheDir();
		// Judge caching path, if there is a special path for the user to set
		if (TextUtils.isEmpty(dir)) {
			dir = mCacheSetting.getDefalutCacheDir();
		}
		String name = mCacheSetting.getCacheName();
		if (TextUtils.isEmpty(name))
		{
			name = getCacheNameFromUrl(mCacheSetting.getImageUrl());
		}
		String dirPath = rootPath + File.separator + dir + File.separator
				+ name + ICON_POSTFIX;

		if (TextUtils.isEmpty(dirPath))
		{
			return null;
		}
		return dirPath;
	}

	public void saveBitmap(Bitmap mBitmap)
	{
		if (mBitmap == null)
		{
			return;
		}
		String name = mCacheSetting.getCacheName();
		if (TextUtils.isEmpty(name))
		{
			name = getCacheNameFromUrl(mCacheSetting.getImageUrl());
		}
		name += ICON_POSTFIX;
		String dir = getCacheDir();
		File destDir = new File(dir);
		if (!destDir.exists())
		{
			destDir.mkdirs();
		}
		File cacheImageFile = new File(dir + File.separator + name);
		OutputStream fos;
		try
		{
			// createNewFile leaves an existing file alone, and FileOutputStream then truncates it,
			// so saving again overwrites the old image.
			cacheImageFile.createNewFile();
			fos = new FileOutputStream(cacheImageFile);
			// The format is picked by substring in the image URL. If neither "png" nor "jpg"
			// appears, PNG is used.
			if (mCacheSetting.getImageUrl().contains("png"))
			{
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} else if (mCacheSetting.getImageUrl().contains("jpg"))
			{
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} else
			{
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			}

			fos.flush();
			fos.close();
		} catch (FileNotFoundException e)
		{
			Logger.w(TAG, "FileNotFoundException");
			CatchLog.sendLog(1,
					TAG + e.getMessage(), null);
		} catch (IOException e)
		{
			Logger.w(TAG, "IOException");
			CatchLog.sendLog(1,
					TAG + e.getMessage(), null);
		}
	}

	public void updateFileTime(String dirPath)
	{
		File file = new File(dirPath);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

	/**
	 * Orders files by ascending last-modified time so the oldest come first; a null first argument
	 * sorts before the other file.
	 */
	private class FileLastModifSort implements Comparator<File>
	{
		@Override
		public int compare(File arg0, File arg1)
		{
			if (arg0 == null)
			{
				return -1;
			}
			if (arg1 == null || arg0.lastModified() > arg1.lastModified())
			{
				return 1;
			} else if (arg0.lastModified() == arg1.lastModified())
			{
				return 0;
			} else
			{
				return -1;
			}
		}
	}
}
