/*
 * Streams a download from HttpRequestFile callbacks into "<dir>/<name>tmp" and, on finish, renames
 * it to the name without "tmp", with no checksum or extraction. onError and onStop close the
 * stream and delete the temporary file before notifying the VideoCacheListener. An open failure in
 * the constructor is passed to the listener with code 0. The static isRealFile MD5 check is not
 * called by any of the callbacks.
 */
package com.zendarel.utils.cache;

import android.text.TextUtils;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.net.HttpRequestFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class VideoCache implements HttpRequestFile.HttpRequestListener {
	private static final String TAG = "FileCache";
	private static final String TMP = "tmp";
	private String mFileName = null;
	private String mFileDir = null;
	private FileOutputStream mFos = null;
	private String mFilePath = null;
	private VideoCacheListener mFileCacheListener;

	public interface VideoCacheListener {
		void onRead();

		void onFinish();

		void onStop();

		void onError(Exception e, int code);
	}

	public VideoCache(String str_path, String str_name, VideoCacheListener listener) {
		mFileName = str_name;
		mFileDir = str_path;
		mFileCacheListener = listener;
		try {
			initWriteFile();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			CatchLog.sendLog(1, TAG + e.getMessage(), null);
			// Clearing the path stops later deletes and onFinish from touching a file that never
			// opened.
			mFilePath = null;
			error(e, 0);
		}
	}

	/**
	 * 初始化文件写入流
	 * 
	 * @throws FileNotFoundException
	 */
	private synchronized void initWriteFile() throws FileNotFoundException {
		// With no name or directory, no stream opens and mFilePath stays null, so onFinish returns
		// without notifying the listener.
		if (TextUtils.isEmpty(mFileName) || TextUtils.isEmpty(mFileDir))
			return;
		File file = new File(mFileDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// Dir "/v" and name "a.mp4" give "/v/a.mp4tmp".
		mFilePath = mFileDir + File.separator + mFileName + TMP;
		file = new File(mFilePath);
		if (file.exists()) {
			file.delete();
		}
		mFos = new FileOutputStream(file);
	}

	/**
	 * 关闭文件流
	 */
	private void close() {
		if (mFos != null) {
			try {
				mFos.close();
				mFos = null;
			} catch (IOException e) {
				e.printStackTrace();
				CatchLog.sendLog(1, TAG + e.getMessage(), null);
			}
		}
	}

	/**
	 * 删除缓存文件
	 */
	private void deleteFile() {
		if (TextUtils.isEmpty(mFilePath))
			return;
		File file = new File(mFilePath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 下载失败(有可能已经略过部分数据写入)
	 */
	private void error(Exception e, int code) {
		if (mFileCacheListener != null) {
			mFileCacheListener.onError(e, code);
		}
	}

	// 下载失败
	@Override
	public void onError(Exception e, int code) {
		close();
		deleteFile();
		error(e, code);
	}

	// 文件缓存成功通知
	@Override
	public void onFinish() {
		close();
		// Unlike FileCache, an empty path ends here without an onFinish callback.
		if (TextUtils.isEmpty(mFilePath))
			return;
		String string_realPath = mFilePath.substring(0, mFilePath.length() - TMP.length());
		File file = new File(mFilePath);
		if (file.exists()) {
			// The rename result is ignored, so the listener hears onFinish even when the rename
			// fails.
			file.renameTo(new File(string_realPath));
		}
		if (mFileCacheListener != null)
			mFileCacheListener.onFinish();
	}

	// 文件数据回调
	@Override
	public void onRead(byte[] b, int read_len) {
		if (mFos != null) {
			try {
				mFos.write(b, 0, read_len);
			} catch (IOException e) {
				e.printStackTrace();
				// The listener is told before the stream closes and the file is deleted. It stays
				// registered, so later onError or onStop calls still reach it.
				error(e, 0);
				close();
				deleteFile();
				mFilePath = null;
				CatchLog.sendLog(1, TAG + e.getMessage(), null);
			}
		}
	}

	// 下载被终止
	@Override
	public void onStop() {
		close();
		deleteFile();
		if (mFileCacheListener != null) {
			mFileCacheListener.onStop();
		}
	}

	/**
	 * Works the same way as FileCache.isRealFile: lowercase hex MD5 of the file, compared exactly.
	 * An empty md5 or a read error gives false.
	 */
	public static boolean isRealFile(File file, String md5) {
		if (file == null || !file.isFile() || !file.exists()) {
			return false;
		}
		if (TextUtils.isEmpty(md5)) {
			return false;
		}
		String string_checkData = "";
		MessageDigest messagedigest = null;
		FileInputStream in = null;
		byte[] buffer = new byte[8192];
		try {
			messagedigest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			int len;
			while ((len = in.read(buffer)) != -1) {
				messagedigest.update(buffer, 0, len);
			}
			byte[] bytes_checkData = messagedigest.digest();
			for (int i = 0; i < bytes_checkData.length; i++) {
				String string_sub = Integer.toHexString(bytes_checkData[i] & 0xFF);
				if (string_sub.length() == 1) {
					string_sub = "0" + string_sub;
				}
				string_checkData += string_sub;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (string_checkData.equals(md5)) {
			return true;
		} else {
			return false;
		}
	}
}
