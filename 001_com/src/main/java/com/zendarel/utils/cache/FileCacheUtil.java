/*
 * Maps URLs to cache file names and looks them up in the external cache directory first, then the
 * internal one. A zip URL counts as cached only when its extracted index.html exists. deleteFile
 * removes a cached file, together with the extracted folder when the path contains ".zip". The
 * helpers also measure free space on external storage and map NetStateUtil states to whether
 * caching is allowed.
 */
package com.zendarel.utils.cache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.zendarel.utils.Logger;
import com.zendarel.utils.net.NetStateUtil;

import java.io.File;
import java.util.UUID;

public class FileCacheUtil {

    /**
     * Megabytes: with less free space than this, getExternalCache returns an empty path.
     */
    private static final int CACHE_SIZE = 10;

    private static final int CACHE_NEEDED_SPACE = 10;

    private static final int MB = 1024 * 1024;

	/**
	 * Depth-first: children go before their folder, because File.delete fails on a non-empty
	 * directory. For a plain file, listFiles is null, so the recursive call just deletes it.
	 */
	private static void deleteAllFiles(File root) {
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {
					}
				} else {
					if (f.exists()) { // 判断是否存在
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
		root.delete();
	}

	/**
	 * 判断指定缓存文件夹中是否存在文件
	 * 
	 * @param url
	 *            缓存文件的url
	 */
	public static boolean fileExists(Context context, String url) {
        // Zip URLs are looked up by their extracted index.html rather than the archive itself.
        if (url.contains(".zip")) {
            String path = getJSZIPFilePath(context, url);
            if (path == null)
                return false;
            else return true;
        } else {
            String path = getFilePath(context, url);
            if (path == null)
                return false;
            else return true;
        }
	}

	/**
	 * 删除url对应的缓存文件
	 * 
	 * @param url
	 *            文件的url
	 */
	public static boolean deleteFile(Context context, String url) {
		// getFilePath returns null when neither cache holds the file, and then the result is
		// false.
		String path = getFilePath(context, url);

		if (!TextUtils.isEmpty(path)) {
			if (path.contains(".zip")) {
				// The extracted folder is the path with ".zip" removed, and it goes before the
				// archive. The result reflects only the archive's deletion.
				String path2 = path.replace(".zip", "");
				File file = new File(path2);
				FileCacheUtil.deleteAllFiles(file);
			}
			File file = new File(path);
			if (file.exists()) {
				if (file.delete()) {// 删除
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取手机内置存储卡允许存在的缓存路径下的缓存文件的路径
	 * 
	 * @return 文件的绝对路径
	 */
	public static String getFilePath(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		String filePath = null;
		String suffixe = getSuffixe(url);

		// Either directory may be "", and then the candidate path becomes "/<name>" under the
		// filesystem root.
		String exCache = getExternalCache(context);
		String inCache = getInternalCache(context);

		// An unknown suffix leaves a trailing dot, as in "<prefix>.".
		String fileName = getFilePrefixName(url) + "." + suffixe;
		String ex_filePath = exCache + File.separator + fileName;
		String in_filePath = inCache + File.separator + fileName;

		File exFile = new File(ex_filePath);
		File inFile = new File(in_filePath);

		// The external copy wins when both exist.
		if (exFile.exists()) {
			filePath = ex_filePath;
		} else {
			if (inFile.exists()) {
				filePath = in_filePath;
			}
		}
		return filePath;
	}

    public static String getJSZIPFilePath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String filePath = null;
        String exCache = getExternalCache(context);
        String inCache = getInternalCache(context);

        // Matches the folder FileCache.UnZipFolder creates when the archive was saved as
        // "<prefix>.zip".
        String fileName = getFilePrefixName(url) + File.separator + "index.html";
        String ex_filePath = exCache + File.separator + fileName;
        String in_filePath = inCache + File.separator + fileName;

        File exFile = new File(ex_filePath);
        Logger.w_dev("Ad_Android_SDK", "file==" + exFile.getAbsolutePath());
        Logger.w_dev("Ad_Android_SDK", "path==" + ex_filePath);
        Logger.w_dev("Ad_Android_SDK", "path==" + in_filePath);
        if (exFile.exists()) {

            filePath = ex_filePath;

        } else {
            File inFile = new File(in_filePath);
            if (inFile.exists()) {
                filePath = in_filePath;
            } else {
                Logger.w_dev("Ad_Android_SDK","file11=="+inFile.getAbsolutePath());
            }
        }
        return filePath;
    }

	/**
	 * 根据url地址获取文件的唯一标记的文件名(不包括后缀)
	 * 
	 * @return 返回当前文件的唯一标示符的id字符串
	 */
	public static String getFilePrefixName(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		UUID uuid;
		int length = url.length();
		// The UUID's high half is url.hashCode() sign-extended, and its low half is the hash of
		// the URL's second half. For "abcdefgh" that half is "efgh". URLs of five characters or
		// fewer use 0. Equal URLs always map to the same name, and differing URLs collide when
		// both hashes match.
		if (length > 5) {
			String parthalf = url.substring(length / 2, length);
			uuid = new UUID(url.hashCode(), parthalf.hashCode());
		} else {
			uuid = new UUID(url.hashCode(), 0);
		}
		return uuid.toString();
	}

	/**
	 * 获取文件的后缀名
	 */
	public static String getSuffixe(String url) {
		String fileSuffixe = "";

		// Checks run in a fixed order and the last match wins: "a.zip?x=.jpg" gives "zip". No
		// match returns "".
		if (url.contains(".jpg")) {
			fileSuffixe = "jpg";
		}
		if (url.contains(".png")) {
			fileSuffixe = "png";
		}
		if (url.contains(".mp4")) {
			fileSuffixe = "mp4";
		}
		if (url.contains(".mp3")) {
			fileSuffixe = "mp3";
		}
		if (url.contains(".gif")) {
			fileSuffixe = "gif";
		}
		if (url.contains(".zip")) {
			fileSuffixe = "zip";
		}
		return fileSuffixe;
	}

	/**
	 * 获取手机的内部存储的缓存路径地址
	 */
	public static String getInternalCache(Context context) {
		String path = "";
		File file = context.getCacheDir();

		// Returns "" when the app has no cache directory.
		if (file != null && !TextUtils.isEmpty(file.getPath())) {
			path = file.getPath();
		}
		return path;
	}

	/**
	 * 获取 手机的内置存储卡路径 的缓存路径地址
	 * 
	 * @return 缓存路径的绝对路径
	 */
	public static String getExternalCache(Context context) {
		File file;
		// External storage must be mounted and have at least CACHE_SIZE MB free, otherwise "" is
		// returned.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			if (CACHE_SIZE > freeSpaceOnSd()) {
				Logger.w_dev("Ad_Android_SDK","Insufficient storage space, please free storage manually!");
				return "";
			}
			file = context.getExternalCacheDir();
		} else {
			Logger.e("Ad_Android_SDK","get sdcard write permission failed!");
			return "";
		}

		String path = "";
		if (file != null) {
			path = file.getPath();
		}
		return path;
	}

	/*
	 * 计算sdcard上的剩余空间(MB)
	 */
	private static int freeSpaceOnSd() {
		StatFs statFs;
		int freeSpace = 0;
		try {
			statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// The product is taken in doubles so large volumes don't overflow int, then divided
			// and truncated. For example, 2,000,000 blocks of 4096 bytes give 7812.5, so 7812 MB.
			// Any exception leaves 0, which getExternalCache treats as too little space.
			double sdFreeMB = ((double) statFs.getAvailableBlocks() * (double) statFs.getBlockSize()) / MB;
			freeSpace = (int) sdFreeMB;
		} catch (Exception e) {
		}
		return freeSpace;
	}

	/**
	 * 判断当前网络是否允许缓存
	 */
	public static boolean theNetworkCanCache(Context context) {
        int lastNetState = com.zendarel.utils.net.NetStateUtil.getNetWorkState(context);
		// Only NetStateUtil states 1 and 2 allow caching here.
		if (lastNetState == 1 || lastNetState == 2) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean theNetworkCanCache(Context context, boolean bol) {
		// When bol is true, state 0 is accepted as well. Otherwise the one-argument rule applies.
		if (bol) {
            int lastNetState = com.zendarel.utils.net.NetStateUtil.getNetWorkState(context);
			if (lastNetState == 1
                    || lastNetState == 2
                    || lastNetState == 0) {
                return true;
            }
            return false;
		} else {
			return theNetworkCanCache(context);
		}
	}

    /**
     * 文件缓存名称获取
     */
    private static String getFileName(String url, String fileSuffixe) {

        // Empty input is rejected with an exception. The name follows the same rule getFilePath
        // uses.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileSuffixe)) {
            throw new NullPointerException("url or fileSuffix is null");
        }

        return getFilePrefixName(url) + "." + fileSuffixe;

    }

}
