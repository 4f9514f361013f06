/*
 * Keeps one shared queue of ad files to download into a local cache directory, and persists that
 * queue through AdFileCacheTaskDataBase. Building the instance loads the saved records, deletes
 * expired ones and sorts the rest by file level. setFileUrl and setVideoFileUrl add records, and
 * startCache starts a background chain: cacheFile handles the entry at index, then cacheFileFinsh
 * or onError moves index forward and calls cacheFile again. The fields index, errorNum, callTime
 * and cacheing are shared by these callbacks and record where the chain stands.
 */
package com.zendarel.utils.cache;

import android.content.Context;
import android.text.TextUtils;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.zendarel.utils.imagecache.CacheSetting;
import com.zendarel.utils.net.HttpRequestFile;
import com.zendarel.utils.net.NetStateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CacheManager {
	private static final String TAG = "CacheManager:";
	private static final int MB = 1024 * 1024;
	private static final int CACHE_SIZE = 10; //设置缓存最大值为10为M
	private static final int CACHE_NEEDED_SPACE = 10;
	public static Context mContext;
	private static CacheManager mCacheManager;
	private static int defalutCache = 5;  //默认缓存文件数量
	/**
	 * setMaxCacheSize keeps this at defalutCache or above: setting 3 gives 5, and setting 8 gives
	 * 8.
	 */
	private static int maxCacheSize = 5; //配置设置的缓存文件数量
	private String root;
	private CacheSetting mCacheSetting = new CacheSetting();
	private String mFileDir = null;
	/**
	 * Points at the next entry of mCacheFiles to handle; entries before it are finished or
	 * skipped, which is why sort leaves them where they are.
	 */
	private volatile int index = 0;
	private FileCache mFileCache = null;
	private HttpRequestFile mHttpRequestFile = null;
	private List<MIGUAdFileCacheInfo> mCacheFiles = null;
	private AdFileCacheTaskDataBase mDataBase;

	private boolean cacheing = false;
	/**
	 * Counts successful downloads. With maxCacheSize 5, cacheFile keeps running until callTime
	 * reaches 6, so at most six downloads succeed.
	 */
	private volatile int callTime = 0;
	/**
	 * Counts failures for the current entry and is reset whenever the chain moves on.
	 */
	private volatile int errorNum = 0;
	private long overdue = 604800000;//7天前的文件过期

	private CacheManager(Context context) {
		super();
		mContext = context.getApplicationContext();
		System.currentTimeMillis();
		mDataBase=new AdFileCacheTaskDataBase(mContext);
		mCacheFiles=mDataBase.queryAll();
		cleanOverdueFile();
		sort();
	}

	private boolean alreadyHasUrl(String url) {
		if (mCacheFiles != null && mCacheFiles.size() > 0) {
			int count = mCacheFiles.size();
			for (int i = 0; i < count; i++) {
				MIGUAdFileCacheInfo info = mCacheFiles.get(i);
				if (info.url.equals(url)) {
					return true;
				}
			}
		}
		return false;
	}

	private void cacheFile(final Context context, final MIGUAdFileCacheInfo info) {
		if (callTime > maxCacheSize){
			return;
		}
		if (mCacheFiles == null) {
			Logger.d_dev("Ad_Android_SDK", "No Cache File");
			cacheing = false;
			return;
		}

		if (mCacheFiles.size() <= index) {
			Logger.d_dev("Ad_Android_SDK", "Cache File Finish");
			cacheing = false;
			return;
		}
		cacheing = true;
		// A file that is already on disk is not downloaded again, and the chain moves straight on
		// to the next entry.
		if (FileCacheUtil.fileExists(mContext, info.url)) {//文件存在
			Logger.d_dev("Ad_Android_SDK", "CacheManager:文件已存在");
			cacheFileFinsh(info);
			return;
		}

		// Zip packages download even when theNetworkCanCache returns false; other files are
		// skipped on such a network.
		if (FileCacheUtil.theNetworkCanCache(mContext) || info.url.contains(".zip")) {
			Logger.d_dev("Ad_Android_SDK", "开始下载");
		} else {
			Logger.d_dev("Ad_Android_SDK", "CacheManager:不是缓存网络");
			cacheFileFinsh(info);
			return;
		}

		mHttpRequestFile = new HttpRequestFile();

		// The file name comes from the url prefix plus the stored suffix. Entries added by
		// setVideoFileUrl pass a null md5 here.
		mFileCache = new FileCache(getCompleteFileDirPath(context), getFileName(info.url, info.fileSuffix), info.md5, new FileCache.FileCacheListener() {
			@Override
			public void onRead() {
			}

			@Override
			public void onStop() {
				cacheing = false;
			}

			@Override
			public void onError(Exception e, int state) {
				Logger.d("Ad_Android_SDK", state + "  " + e.getMessage());
				errorNum++;
				if (mCacheFiles.size() <= index) {
					cacheing = false;
					return;
				}
				// errorNum is raised before this check, so the same entry is retried after each of
				// the first three failures and the fourth failure moves on, which makes four
				// attempts per entry.
				if (errorNum <= 3) { //重试3次
					cacheFile(mContext, mCacheFiles.get(index));
				} else {
					index++;
					errorNum = 0;
					if (mCacheFiles.size() <= index) {
						cacheing = false;
						return;
					}
					cacheFile(mContext, mCacheFiles.get(index));
				}
			}

			@Override
			public void onFinish() {
				callTime++;
				Logger.d_dev("Ad_Android_SDK", "文件缓存成功：" + info.url);
				cacheFileFinsh(info);

			}
		});
		mHttpRequestFile.setRequest(info.url, null, null);
		mHttpRequestFile.startRequest(mFileCache);
	}

	/*** 缓存文件更新 */
	private void cacheFileFinsh(MIGUAdFileCacheInfo info) {
		// Runs after a success, an existing file or a skipped network case. It resets the retry
		// count, moves index forward, and then either continues with the next entry or clears
		// cacheing when the list is used up.
		errorNum = 0;
		index++;

		if (index >= mCacheFiles.size()) {
			Logger.d_dev("Ad_Android_SDK", "文件缓存完成");
			cacheing = false;
			return;
		}

		if (index < mCacheFiles.size()) {
			try {
				cacheFile(mContext, mCacheFiles.get(index));
			} catch (Exception e) {
			}

		}
	}

	private void cleanOverdueFile(){
		if (mCacheFiles != null && mCacheFiles.size() > 0) {
			int count = mCacheFiles.size();
			MIGUAdFileCacheInfo info;
			for (int i = 0; i < count; i++) {
				info = mCacheFiles.get(i);
				// An entry more than overdue milliseconds old leaves memory and the database only
				// when FileCacheUtil.deleteFile returns true. After each removal, i and count step
				// back so the element shifted into slot i is still checked.
				if (System.currentTimeMillis() - overdue > info.saveTime) {
					if (FileCacheUtil.deleteFile(mContext, info.url)) {
						mDataBase.delete(info.url);
						mCacheFiles.remove(i);
						i--;
						count--;
					}
				}
			}
		}
	}

	private String getCompleteFileDirPath(Context context) {
		// The directory is resolved once and kept in root. The external cache is preferred when
		// the setting asks for it, and the internal cache is used when the external path is empty.
		if (root == null) {
			if (CacheSetting.CacheRoot.EXTERNAL_CACHE == mCacheSetting.getCacheRoot()) {
				root = FileCacheUtil.getExternalCache(context);
				if (TextUtils.isEmpty(root)) {
					root = FileCacheUtil.getInternalCache(context);
				}
			} else {
				root = FileCacheUtil.getInternalCache(context);
			}
		}
		return root;
	}

	private String getFileName(String url, String suffix) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffix)) {
			throw new NullPointerException("url or fileSuffix is null");
		}
		String filePrefixName = FileCacheUtil.getFilePrefixName(url);
		return filePrefixName + "." + suffix;
	}

	public static synchronized CacheManager getInstance(Context context) {
		// A null context returns null and creates no instance, so callers have to check the
		// result.
		if (context == null) {
			CatchLog.sendLog(1, TAG + " context is null", null);
			return null;
		}
		if (mCacheManager == null) {
			mCacheManager = new CacheManager(context);
		}
		return mCacheManager;
	}

	public static int getMaxCacheSize() {
		return maxCacheSize;
	}
	public static void setMaxCacheSize(int maxCacheSize) {
		CacheManager.maxCacheSize = Math.max(maxCacheSize,defalutCache);
	}
	private void sort() {
		try {
			// Only entries from index onward are sorted, starting one further while a chain runs
			// so the entry being downloaded keeps its slot. Entries are ordered by file level,
			// then by older saveTime, then by hashCode. Any exception is swallowed and the order
			// stays as it was.
			Collections.sort(mCacheFiles.subList(Math.min(cacheing ? index + 1 : index, mCacheFiles.size()), mCacheFiles.size()), new Comparator<MIGUAdFileCacheInfo>() {
				@Override
				public int compare(MIGUAdFileCacheInfo obj1, MIGUAdFileCacheInfo obj2) {
					int priOrity1 = getFileLevel(obj1.url);
					int priOrity2 = getFileLevel(obj2.url);
					if (priOrity1 == priOrity2) {
						if (obj1.saveTime == obj2.saveTime) {
							return obj1.hashCode() - obj2.hashCode();
						}
						return obj1.saveTime < obj2.saveTime ? -1 : 1;
					} else {
						return priOrity1 - priOrity2;
					}
				}
			});
		} catch (Exception e) {

		}
	}

	//文件级别  1> 素材  2> 视频   3 > 图片
	public int getFileLevel(String url) {
		// zip is checked before mp4, so a url containing both gets level 1; lower levels sort
		// first.
		int priOrity  = 3;
		if (url.contains(".zip")) {
			priOrity = 1;
		} else if (url.contains(".mp4")) {
			priOrity = 2;
		}
		return priOrity;
	}

	/**
	 * 设置需要缓存的文件
	 * @param url
	 */
	public void setFileUrl(String url, String md5) {
		String suffixe = FileCacheUtil.getSuffixe(url);
		// A url with an empty suffix or an empty md5 is reported and not queued.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffixe)) {
			CatchLog.sendLog(1, TAG + " url is null", null);
			return;
		}
		if (TextUtils.isEmpty(md5)) {
			CatchLog.sendLog(1, TAG + " md5 is null", null);
			return;
		}
		if (mCacheFiles == null) {
			mCacheFiles = new ArrayList<MIGUAdFileCacheInfo>();
		}
		// A url already in the list is ignored. A new entry is stored and re-sorted, but
		// downloading waits for startCache.
		if (!alreadyHasUrl(url)) {
			MIGUAdFileCacheInfo fileInfo = new MIGUAdFileCacheInfo();
			fileInfo.url = url;
			fileInfo.md5 = md5;
			fileInfo.fileSuffix = suffixe;
			fileInfo.saveTime = System.currentTimeMillis();
			mCacheFiles.add(fileInfo);
			mDataBase.insert(fileInfo);
			sort();
		}
	}
	
	public void setVideoFileUrl(String url) {
		String suffixe = FileCacheUtil.getSuffixe(url);
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(suffixe)) {
			CatchLog.sendLog(1, TAG + " url is null", null);
			return;
		}
		if (mCacheFiles == null) {
			mCacheFiles = new ArrayList<MIGUAdFileCacheInfo>();
		}
		// Unlike setFileUrl, no md5 is stored and no sort runs, so the entry stays at the end
		// until the next sort.
		if (!alreadyHasUrl(url)) {
			MIGUAdFileCacheInfo fileInfo = new MIGUAdFileCacheInfo();
			fileInfo.url = url;
			fileInfo.fileSuffix = suffixe;
			fileInfo.saveTime = System.currentTimeMillis();
			mCacheFiles.add(fileInfo);
			mDataBase.insert(fileInfo);
		}
	}

	public void startCache() {
		if(mContext != null) {
			int state = NetStateUtil.getNetWorkState(mContext);
			// Caching starts only for NetStateUtil states 0, 1 or 2; any other state stops a
			// running request.
			if (state == 1 || state == 2 || state == 0) {
				Logger.d_dev("Ad_Android_SDK", getClass().getName() + " wifi状态");
				if (!cacheing && mCacheFiles != null && mCacheFiles.size() > 0 && index < mCacheFiles.size() ) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// The worker waits 10 seconds before the first download, and the
								// download callbacks drive the rest of the chain.
								Thread.sleep(10 *1000);
								cacheFile(mContext, mCacheFiles.get(index));
							}catch (InterruptedException e) {
								CatchLog.sendLog(1, e.getMessage(), null);
							}
						}
					}).start();
				}
			} else {
				Logger.d_dev("Ad_Android_SDK", getClass().getName() + " 其他网络状态");
				if (mHttpRequestFile != null) {
					mHttpRequestFile.stopRequest();
				}

			}
		}
	}

	public void stopCache() {
		if (mHttpRequestFile != null) {
			mHttpRequestFile.stopRequest();
		}
		// Dropping the singleton means the next getInstance builds a new manager, which reloads
		// the records from the database.
		if (mCacheManager!=null){
			mCacheManager=null;
		}

	}

}
