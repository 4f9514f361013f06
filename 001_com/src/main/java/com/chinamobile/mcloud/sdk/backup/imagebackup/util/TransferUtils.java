/*
 * Helpers for file transfer: mapping the configured image quality to the transfer library's
 * quality enum, checking external storage space before a download, and turning a cloud ContentInfo
 * into a FileBase.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.util;

import android.content.Context;
import android.os.Environment;

import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.store.FileBase;
import com.chinamobile.mcloud.sdk.base.util.FileUtil;
import com.chinamobile.mcloud.sdk.base.util.SDCardUtils;
import com.huawei.mcs.cloud.file.data.ContentInfo;
import com.huawei.mcs.cloud.trans.base.constant.TransConstant;

import java.util.HashSet;
import java.util.List;

public class TransferUtils {

	public static TransConstant.Quality convertInt2Quality(Context context) {
		TransConstant.Quality quality = TransConstant.Quality.original;
		// Value 2 maps to high and 3 to low; any other value keeps original.
		int value = ConfigUtil.getImageQuality(context);
		if (value == 2) {
			quality = TransConstant.Quality.high;
		} else if (value == 3) {
			quality = TransConstant.Quality.low;
		}

		return quality;
	}

	/**
	 * 判断是否有存储卡的剩余空间足够下载这些文件
	 * 
	 * @param info
	 * @return
	 */
	public static boolean canDownloadFiles(List<FileBase> info) {
		// Unmounted storage, no mounted cards or any exception all yield false.
		try {
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				return false;
			}
			HashSet<String> mountedSdcards = SDCardUtils.getMountedSdcards();
			if (mountedSdcards.size() > 0) {
				long fileSize = 0;
				if (info != null) {
					for (FileBase file : info) {
						fileSize += file.getSize();
					}
				}
				// The total must be strictly smaller than the free space of one mounted card;
				// space is not added across cards. Example: files of 300 and 200 give 500, so
				// cards with 400 and 600 free return true at the second card. A null list counts
				// as 0.
				for (String sdcard : mountedSdcards) {
					long sdCardSize = FileUtil.getAvailableExternalMemorySize(sdcard);
					if (fileSize < sdCardSize) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static FileBase convertContentInfo2Base(ContentInfo info) {

		// A null info still yields a new, empty FileBase, never null.
		FileBase fileBase = new FileBase();
		if (info != null) {
			fileBase.setId(info.contentID);
			fileBase.setName(info.contentName);
			fileBase.setSize(info.contentSize);
		}

		return fileBase;
	}
}
