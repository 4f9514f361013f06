/*
 * Static helpers for local files and streams: creating and deleting paths, appending text, reading
 * a stream or file into text or lines, copying a stream to a file, and loading or saving bitmaps.
 * AppendStr, saveBitmap2file and the two file readers print and swallow their I/O errors, while
 * SaveFile2Folder and getInputStreamByPath pass them to the caller. The only shared state is the
 * static encoding.
 */
package com.cylalix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class IOUtils {

	private static IOUtils mIOUtils = null;
	/**
	 * Static, so setEncoding on any instance changes it for all callers; only InputStream2String
	 * reads it, while the file readers use FileReader's platform default charset.
	 */
	private static String mEncoding = "utf-8";
	private Context mContext;

	public String getEncoding() {
		return mEncoding;
	}

	public void setEncoding(String mEncoding) {
		IOUtils.mEncoding = mEncoding;
	}

	/**
	 * Nothing happens when the path already exists, even as a plain file; mkdirs also creates
	 * missing parent directories.
	 */
	public static void checkDirectory(String filePath) {
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * 目录检查
	 * 
	 * @param file
	 */
	public static void checkDirectory(File file) {
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	// 删除文件
	public static void delFile(String filePath) {
		// File.delete removes a file or an empty directory; its result is not returned, so callers
		// cannot tell whether it succeeded.
		File f = new File(filePath);
		if (f.exists()) {
			f.delete();
		}
	}

	public static void delFile(File f) {
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * 将字符串追加至文件尾
	 * 
	 * @param fileName
	 * @param strText
	 */
	public static void AppendStr(String fileName, String strText) {
		try {
			RandomAccessFile fr = new RandomAccessFile(fileName, "rw");
			try {
				// Seeking to the current length makes each call add after existing content, so two
				// calls with "a" and "b" leave "ab".
				long nLength = fr.length();
				fr.seek(nLength);
				// The text is written as UTF-8. Mode "rw" creates the file when it is absent.
				fr.write(strText.getBytes("UTF-8"));
			} finally {
				fr.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将输入流中的内容转换成字符串
	 * 
	 * @param is
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	public static String InputStream2String(InputStream is) throws UnsupportedEncodingException {
		// Line breaks are dropped, so "a\nb" yields "ab"; on a read error the text read so far is
		// returned, and the caller's stream is closed in the finally block.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,mEncoding));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	public static String SaveFile2Folder(InputStream is, String SaveFolder,
			String saveFileName) throws IOException {
		checkDirectory(SaveFolder);
		final int BUFFER_SIZE = 8192;
		byte[] buffertmp = new byte[BUFFER_SIZE];
		FileOutputStream fos;
		// The name is appended with no separator added, so SaveFolder must end with one: "dir/" +
		// "a.png" gives "dir/a.png".
		fos = new FileOutputStream(SaveFolder + saveFileName);
		int FileSize = 0;
		try {
		while (true) {
			FileSize = is.read(buffertmp);
			if (FileSize <= 0)
				break;

			fos.write(buffertmp, 0, FileSize);
			try {
				// Each chunk of up to 8192 bytes is followed by a 100 ms pause, so a 1 MB stream
				// (128 full chunks) sleeps at least 12.8 s; an interrupt is printed and the copy
				// carries on.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		} finally {
			fos.close();
		}
		return (SaveFolder + saveFileName);

	}

	/**
	 * 获取扩展名称
	 * 
	 * @param fileName
	 * @param defExt
	 * @return
	 */
	public static String getExtension(String fileName, String defExt) {
		String ext = defExt;
		if ((fileName != null) && (fileName.length() > 0)) {
			// Only a dot that is not the last character counts: "a.tar.gz" gives "gz", while
			// "name." or "name" give defExt, as do null and empty names.
			int i = fileName.lastIndexOf(".");

			if ((i > -1) && (i < (fileName.length() - 1))) {
				ext = fileName.substring(i + 1);
			}
		}
		return ext;
	}

	/**
	 * 根据文件名得到一个bitmap对象
	 * 
	 * @param filePath
	 *            文件的路径
	 * @return
	 */
	public static Bitmap getBitmap(String filePath) throws IOException {
		// BitmapFactory.decodeFile returns null rather than throwing when the file is missing or
		// cannot be decoded.
		return BitmapFactory.decodeFile(filePath);
	}

	/**
	 * 根据文件路径得到输入流
	 * 
	 * @param filePath
	 * @return
	 */
	public static InputStream getInputStreamByPath(String filePath)
			throws IOException {
		return new FileInputStream(filePath);
	}

	/**
	 * 保存bitmap到指定的文件中
	 * 
	 * @param bmp
	 * @param FilePath
	 */
	public static boolean saveBitmap2file(Bitmap bmp, String FilePath) {

		// Always JPEG at full quality whatever FilePath's extension, so transparency is not kept;
		// the result is compress's own success flag, and an unopenable path gives false.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		try {

			stream = new FileOutputStream(FilePath);
			return bmp.compress(format, quality, stream);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
			return false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将字符串转换成输入流
	 * 
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static InputStream String2InputStream(String in) throws Exception {
		// getBytes uses the platform default charset here, unlike AppendStr's fixed UTF-8.
		return new ByteArrayInputStream(in.getBytes());
	}

	/**
	 * 以行为单位读取文件，常用于读面向行的格式化文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static List<String> readFiletoList(String fileName) {
		File file = new File(fileName);
		BufferedReader reader = null;
		String tempString = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			List<String> list = new ArrayList<String>();
			while ((tempString = reader.readLine()) != null) {
				list.add(tempString);
			}
			// An empty file, a missing file and a read error all give null, never an empty list.
			if (list != null && list.size() > 0) {
				return list;
			}
		} catch (IOException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		return null;
	}

	/**
	 * 读取文件的第一行
	 * 
	 * @param fileName
	 *            文件名
	 * @return
	 */
	public static String readFileOneLine(String fileName) {
		File file = new File(fileName);
		BufferedReader reader = null;
		String tempString = "";
		try {
			reader = new BufferedReader(new FileReader(file));
			// A missing file returns "" because the exception comes before any assignment, but an
			// empty file returns null, since readLine's null is stored in tempString before the
			// test.
			if ((tempString = reader.readLine()) != null) {
				return tempString;
			}
		} catch (IOException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		return tempString;
	}
}
