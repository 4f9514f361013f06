/*
 * Downloads a file through HttpRequestFile callbacks into a temporary file, then checks and
 * publishes it. The constructor opens a stream on "<dir>/<name>tmp", and onRead appends each chunk
 * to it. onFinish closes the stream, compares the file's MD5 with the expected hex string, and
 * renames it to the name without "tmp". When that final path contains ".zip", it also extracts the
 * archive beside it. onError and onStop close the stream and delete the temporary file before the
 * FileCacheListener is told.
 */
package com.zendarel.utils.cache;

import android.text.TextUtils;

import com.zendarel.utils.CatchLog;
import com.zendarel.utils.Logger;
import com.zendarel.utils.net.HttpRequestFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileCache implements HttpRequestFile.HttpRequestListener {
	private static final String TAG = "FileCache";
	private static final String TMP = "tmp";
	private String mFileName = null;
	private String mFileDir = null;
	private String mFileMd5 = null;
	private FileOutputStream mFos = null;
	/**
	 * Temporary file path; null when initWriteFile skipped its work or a write failed, which makes
	 * later deletes and onFinish skip the file.
	 */
	private String mFilePath = null;
	private FileCacheListener mFileCacheListener;

	public interface FileCacheListener {
		void onRead();

		void onFinish();

		void onStop();

		void onError(Exception e, int code);
	}

	/**
	 * An open failure is only logged: mFos stays null, so onRead drops every chunk, and the
	 * listener is not told until a later callback arrives.
	 */
	public FileCache(String str_path, String str_name, String str_md5, FileCacheListener listener) {
		mFileName = str_name;
		mFileDir = str_path;
		mFileMd5 = str_md5;
		mFileCacheListener = listener;
		try {
			initWriteFile();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			CatchLog.sendLog(1, TAG + e.getMessage(), null);
		}
	}

	/**
	 * 初始化文件写入流
	 * 
	 * @throws FileNotFoundException
	 */
	private synchronized void initWriteFile() throws FileNotFoundException {
		// If the name, directory or MD5 is empty, no stream is opened and mFilePath stays null, so
		// onFinish reports success without any file.
		if (TextUtils.isEmpty(mFileName) || TextUtils.isEmpty(mFileDir) || TextUtils.isEmpty(mFileMd5))
			return;
		File file = new File(mFileDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// "tmp" is appended with no dot: dir "/c" and name "a.zip" give "/c/a.ziptmp".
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
				// mFos is cleared only after a successful close, which makes repeated close calls
				// no-ops.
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
	private void deleteFile(String filePath) {
		if (TextUtils.isEmpty(filePath))
			return;
		File file = new File(filePath);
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
		// The stream is closed before the temporary file is deleted, so no open handle remains on
		// it.
		close();
		deleteFile(mFilePath);
		error(e, code);
	}

	// 文件缓存成功通知
	@Override
	public void onFinish() {
		close();
		if (TextUtils.isEmpty(mFilePath)) {
			if (mFileCacheListener != null)
				mFileCacheListener.onFinish();
			return;
		}
		// Removes the "tmp" suffix again: "/c/a.ziptmp" becomes "/c/a.zip".
		String string_realPath = mFilePath.substring(0, mFilePath.length() - TMP.length());
		File file = new File(mFilePath);
		Logger.w_dev("Ad_Android_SDK", "realFilePath==" + string_realPath);
		Logger.w_dev("Ad_Android_SDK", "file==" + file.getAbsolutePath());

		if (file.exists()) {
			// A file with the wrong MD5 is deleted, but the listener still receives onFinish
			// rather than onError, just as when the rename fails.
			if (isRealFile(file, mFileMd5)) {
				if (file.renameTo(new File(string_realPath))) {
					// The match can fall anywhere in the path, and every ".zip" is removed for the
					// output folder: "/c/a.zip" extracts into "/c/a".
					if (string_realPath.contains(".zip")) {
						UnZipFolder(string_realPath, string_realPath.replace(".zip", ""));
					}
				}
			} else {
				Logger.d_dev("Ad_Android_SDK", "FileCache cache file  error  delete!!!");
				deleteFile(mFilePath);
			}
		}
		if (mFileCacheListener != null)
			mFileCacheListener.onFinish();
	}

	// 文件数据回调
	@Override
	public void onRead(byte[] b, int read_len) {
		// With no open stream, the chunk is dropped silently.
		if (mFos != null) {
			try {
				mFos.write(b, 0, read_len);
			} catch (IOException e) {
				e.printStackTrace();
				// The stream is closed and the temp file removed before the listener is told with
				// code 0; later callbacks of this download then touch neither the path nor the listener.
				close();
				deleteFile(mFilePath);
				mFilePath = null;
				error(e, 0);
				mFileCacheListener = null;
				CatchLog.sendLog(1, TAG + e.getMessage(), null);
			}
		}
	}

	// 下载被终止
	@Override
	public void onStop() {
		close();
		deleteFile(mFilePath);
		if (mFileCacheListener != null) {
			mFileCacheListener.onStop();
		}
	}

	/**
	 * Hashes the whole file in 8 KB blocks and compares lowercase hex with md5 exactly, so an
	 * uppercase md5 never matches. A read error leaves the string empty or partial, which yields
	 * false.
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
				// "& 0xFF" turns the signed byte into 0 to 255, and single digits get a leading
				// zero: byte 0x0a gives "a" and then "0a".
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

	/**
	 * Extracts every entry under outPathString, skipping entries that would resolve outside it.
	 * After an I/O error, the zip is deleted but files already written stay. After success, the
	 * zip is kept.
	 */
	public void UnZipFolder(String zipFileString, String outPathString) {
		ZipInputStream inZip = null;
		try {
			File file = new File(outPathString);
			if (!file.exists()) {
				file.mkdirs();
			}
			inZip = new ZipInputStream(new FileInputStream(zipFileString));
			ZipEntry zipEntry;
			String szName = "";
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// drop the trailing separator of the directory entry
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(outPathString + File.separator + szName);
					// Directory entries that resolve outside the output folder are skipped.
					if (!isInsideDir(file, folder)) {
						continue;
					}
					folder.mkdirs();
				} else {
					File file1 = new File(outPathString + File.separator + szName);
					// Names such as "../x" resolve outside the output folder and are skipped.
					if (!isInsideDir(file, file1)) {
						continue;
					}
					Logger.w_dev("Ad_Android_SDK","file111=="+file1.getAbsolutePath());
					// Parents are created here because an archive may list a file before its
					// directory entry, or have none.
					file1.getParentFile().mkdirs();
					file1.createNewFile();
					FileOutputStream out = new FileOutputStream(file1);
					try {
						int len;
						byte[] buffer = new byte[1024];
						// read returns -1 at the end of the current entry, so each loop copies
						// exactly one entry.
						while ((len = inZip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							out.flush();
						}
					} finally {
						out.close();
					}
				}
			}
			inZip.close();
		} catch (FileNotFoundException e) {
			deleteFile(zipFileString);
			e.printStackTrace();
		} catch (IOException e) {
			deleteFile(zipFileString);
			e.printStackTrace();
		} finally {
			if (inZip != null) {
				try {
					inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and links: base "/c/a" with target "/c/a/../b" gives "/c/b",
	 * which is rejected. The added separator keeps "/c/ab" from matching "/c/a".
	 */
	private static boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

}
