/*
 * Bundles the non-hidden log files whose names contain appName, plus a temporary desc.txt holding
 * the talker text, into one timestamped zip in the external-storage logs folder. makeZipFile
 * gathers the files and manages desc.txt, and zipFiles streams them into the archive. Any
 * exception from zipFiles makes makeZipFile return null.
 */
package com.obvalin.rongfly.core.modules.setting.utils;

import android.os.Environment;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SettingUtils {
	public static File makeZipFile(String talker, String appName, int ifetionVersion, long uid) {
		String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinofenX/PrinofenX/logs";
		List<File> list = new ArrayList<File>();
		File descFile = new File(logPath, "desc.txt");
		File zipFile = null;
		try {
			File file = new File(logPath);
			// listFiles is null for a missing or unreadable folder, so the method returns before
			// anything is written.
			File[] files = file.listFiles();
			if (files == null) {
				return null;
			}
			for (int i = 0; i < files.length; i++) {
				// Names are matched by substring, so appName "chat" takes both chat.log and
				// mychat_1.log.
				if (files[i].isHidden() || !(files[i].getName().contains(appName))) {
					continue;
				}
				list.add(files[i]);
			}
			if (!descFile.exists()) {
				descFile.createNewFile();
			}
			FileWriter fw = new FileWriter(descFile);
			try {
				fw.write(talker);
				fw.flush();
			} finally {
				fw.close();
			}

			// desc.txt is added only after the scan, so it is zipped only when at least one log
			// file matched; otherwise null is returned.
			if (list.size() > 0) {
				list.add(descFile);
				SimpleDateFormat date = new SimpleDateFormat("yyyyMMddHHmmss");
				Date mData = new Date();
				String timeStamp = date.format(mData);
				// Version 5 and uid 1001 give Android_5_1001_, then the 14-digit time, then .zip.
				zipFile = new File(logPath, "Android_" + ifetionVersion + "_" + uid + "_"
							+ timeStamp + ".zip");
					if (!zipFile.exists()) {
						zipFile.createNewFile();
					}
				FileOutputStream fos = new FileOutputStream(zipFile);
				ZipOutputStream zos = new ZipOutputStream(fos);
				zipFiles(list, zos);
				zos.close();
				fos.close();
				descFile.delete();
				return zipFile;
			} else {
				descFile.delete();
				return null;
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Setting_SettingUtils", "makeZipFile", e);
			zipFile = null;
		} finally {
			if (descFile != null && descFile.exists()) {
				descFile.delete();
			}
		}
		return zipFile;
	}

	/**
	 * Writes one entry per existing file, named by file name only and copied in 512-byte chunks;
	 * missing files are skipped. Errors are logged and rethrown unchecked. The caller closes zos.
	 */
	private static void zipFiles(List<File> srcfiles,ZipOutputStream zos) {
		try {
			for (int i = 0, size = srcfiles.size(); i < size; i++) {
				File file = srcfiles.get(i);
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					BufferedInputStream bis = new BufferedInputStream(fis, 512);
					try {
						zos.putNextEntry(new ZipEntry(file.getName()));
						int bytesRead = 0;
						byte[] buffer = new byte[512];
						while ((bytesRead = bis.read(buffer)) != -1) {
							zos.write(buffer, 0, bytesRead);
						}
					} finally {
						bis.close();
						fis.close();
					}
				}
			}
		} catch (Exception e) {
			LogObvalin.e("RF_Setting_SettingUtils", "zipFile Exception : ",e);
			throw new RuntimeException(e);
		}
	}
}
