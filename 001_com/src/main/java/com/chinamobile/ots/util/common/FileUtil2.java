/*
 * Reads text files and streams into strings, writes strings to files, and deletes files and
 * directory trees. deleteDirectory and deleteDirectoryContents call each other to empty a tree
 * depth first before removing each folder. deleteEmptyDirectories first collects empty folders
 * with listEmptyDirectories, then deleteEmptyParents removes them and climbs upward, deleting
 * parents that became empty and stopping below the starting path. Most failures are printed or
 * swallowed and show up in return values such as null or false rather than being thrown.
 */
package com.chinamobile.ots.util.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class FileUtil2
{
	public static String readFile(String fileName, String charSet) {
		// Lines are joined with a newline plus carriage return between them.
		return readFileWithSeparator(fileName, charSet, "\n\r");
	}

	/**
	 * 读取文件，各行以separator连接；文件不存在或读取出错时返回null
	 */
	public static String readFileWithSeparator(String fileName, String charSet, String separator) {
		String result = null;
		FileInputStream fileInputStream = null;
		try {
			InputStreamReader isr = null;
			File file = new File(fileName);
			// A missing file returns null and an empty file returns ""; a null or empty charSet
			// uses the platform default encoding.
			if (!file.exists()) {
				return result;
			}
			fileInputStream = new FileInputStream(file);
			if (charSet == null || charSet.equals("")) {
				isr = new InputStreamReader(fileInputStream);
			} else {
				isr = new InputStreamReader(fileInputStream, charSet);
			}
			BufferedReader br = new BufferedReader(isr);
			String oneLine = null;
			result = "";
			if (separator == null) {
				separator = "";
			}
			while ((oneLine = br.readLine()) != null) {
				// A separator is added before a line only when the text so far is non-empty, so
				// with "," the lines "a","b" give "a,b", while "","b" give "b" with no leading
				// separator.
				result += result.equals("") ? "" : separator;
				result += oneLine;
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 写入文件
	 * 
	 * @param folderName
	 *            文件夹
	 * @param fileName
	 *            文件名
	 * @param data
	 *            要写入的数据
	 * @param charSet
	 *            字符编码
	 * @param isAppend
	 *            追加
	 */
	@SuppressWarnings("resource")
	public static void writeFile(String folderName, String fileName, String data, String charSet, boolean isAppend) {
		OutputStreamWriter osw = null;
		FileOutputStream fileOutputStream = null;
		try {
			// Missing folders are created, and a slash goes between folder and name only when the
			// folder lacks a trailing one: "/d" and "f.txt" give "/d/f.txt". isAppend chooses
			// appending over overwriting, and errors are printed, not thrown.
			File file = new File(folderName);
			if (!file.exists()) {
				file.mkdirs();
			}
			String extraFix = "/";
			fileOutputStream = new FileOutputStream(
					folderName + (folderName.endsWith("/") ? "" : extraFix) + fileName, isAppend);
			if (charSet == null || charSet.equals("")) {
				osw = new OutputStreamWriter(fileOutputStream);
			} else {
				osw = new OutputStreamWriter(fileOutputStream, charSet);
			}
			osw.write(data);
			osw.close();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void deleteEmptyParents(List<File> emptyDirs, String stopPath) {
		URI stopUri = new File(stopPath).getAbsoluteFile().toURI().normalize();
		// Works in rounds: each round deletes every listed directory that is still empty and
		// queues its parent once for the next round, where it is deleted if that removal left it
		// empty. With stop path /a and an empty /a/b/c, round one deletes c and queues /a/b; round
		// two deletes b if it is empty and does not queue /a; the loop ends when a round queues
		// nothing.
		while (true) {
			if (emptyDirs == null || emptyDirs.size() == 0) {
				break;
			}
			List<File> nextBatch = new ArrayList<File>();
			for (int i = 0; i < emptyDirs.size(); i++) {
				File eachEmpty = emptyDirs.get(i);
				if (eachEmpty.isDirectory() && eachEmpty.listFiles().length <= 0) {
					eachEmpty.delete();
					File parentPath = eachEmpty.getParentFile();
					// Parents are compared with the path passed in as normalized absolute
					// locations, and that match stops the climb at the root.
					if (parentPath != null && !(parentPath.getAbsoluteFile().toURI().normalize().equals(stopUri))
							&& !(nextBatch.contains(parentPath))) {
						nextBatch.add(parentPath);
					}
				}
			}
			emptyDirs = nextBatch;
		}
	}

	public static boolean deleteDirectoryContents(String path) {
		File dir = new File(path);
		// Returns false for a missing path or a plain file; otherwise returns true whatever the
		// individual deletes return.
		if (!dir.exists()) {
			return false;
		}

		if (!dir.isDirectory()) {
			return false;
		}

		String[] tempList = dir.list();
		File temp = null;

		if (tempList == null) {
			return true;
		}

		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			// Subdirectories are emptied and then removed through deleteDirectory, which empties
			// them again before deleting the folder itself.
			if (temp.isDirectory()) {
				deleteDirectoryContents(path + File.separator + tempList[i]);
				deleteDirectory(path + File.separator + tempList[i]);
			}
		}
		return true;
	}

	public static boolean deleteFile(String fileName) {
		boolean result = true;
		// A null or empty name returns true with nothing done, and a path that is not a regular
		// file returns false; otherwise true, whatever File.delete returns.
		if (fileName != null && !fileName.equals("")) {
			File f = new File(fileName);
			if (f.isFile())
			{
				f.delete();
			}
			else
			{
				result = false;
			}
		}
		return result;
	}

	public static boolean deleteDirectory(String path) {
		try {
			// Returns true unless an exception escapes; deleting the folder fails quietly when it
			// is not empty.
			deleteDirectoryContents(path);
			String filePath = path.toString();
			File myFilePath = new File(filePath);
			myFilePath.delete();
			myFilePath = null;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void deleteEmptyDirectories(String path) {
		List<File> emptyDirs = listEmptyDirectories(path);
		deleteEmptyParents(emptyDirs, path);
	}

	public static List<File> listEmptyDirectories(String path) {
		List<File> emptyDirList = new ArrayList<File>();
		File d = new File(path);
		if (!(d.exists()) || !(d.isDirectory())) {
			return emptyDirList;
		}
		File[] files = d.listFiles();
		if (files != null) {
			// Depth first: a child directory whose listing is empty is added and every child is
			// searched, so a parent appears before its descendants; for a non-directory child the
			// recursive call returns an empty list.
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory() && files[i].listFiles() != null
						&& files[i].listFiles().length == 0) {
					emptyDirList.add(files[i]);
				}
				List<File> subDirList = listEmptyDirectories(files[i].getAbsolutePath());
				emptyDirList.addAll(subDirList);
			}
		}
		return emptyDirList;
	}

	public static String readStream(InputStream is, String charSet) {
		BufferedReader reader = null;
		String info = "";
		String temp = "";
		if (is == null) {
			return "";
		}
		try {
			if (charSet == null || charSet.equals("")) {
				reader = new BufferedReader(new InputStreamReader(is));
			} else {
				reader = new BufferedReader(new InputStreamReader(is, charSet));
			}
			// Each line is appended with a trailing newline; a read error keeps what was read so
			// far, and the stream is closed in finally.
			while (true) {
				temp = reader.readLine();
				if (temp == null) {
					break;
				} else {
					info += temp;
					info += "\n";
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				is.close();
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/** Makes the folder and its parents when they are missing. */
	public static void prepareDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

}
