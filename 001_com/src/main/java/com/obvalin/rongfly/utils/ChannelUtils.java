/*
 * Finds the app's distribution channel string and caches it in a static field for later calls. It
 * first scans the installed APK's zip entries for a marker entry whose name carries the channel
 * after its first underscore. If none is found, it falls back to a manifest meta-data value chosen
 * by the SDK type.
 */
package com.obvalin.rongfly.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @类名： ChannelUtils
 * @类描述：获取渠道信息
 */
public class ChannelUtils {

	/**
	 * Cache shared by both lookups. It stays null if the manifest path finds nothing, so the next
	 * call runs the lookup again.
	 */
	private static String channel;

	public static String getChannel(Context context) {
		if (channel != null)
			return channel;

		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String ret = "";
		ZipFile zipfile = null;
		ZipEntry entry;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				entry = ((ZipEntry)entries.nextElement());
				String entryName = entry.getName();
				// Only the first matching entry is used.
				if (entryName.startsWith("META-INF/fetionxchannel")) {
					ret = entryName;
					break;
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// When no entry matched, ret is "" and split gives one element, so the manifest fallback
		// runs.
		String[] split = ret.split("_");
		if (split.length >= 2) {
			// Keeps everything after the first underscore. For example,
			// "META-INF/fetionxchannel_abc_1" has a prefix of 23 characters, so the result is
			// "abc_1".
			channel = ret.substring(split[0].length() + 1);
			LogObvalin.e("RF_Utils_ChannelUtils", "get channel meta:" + channel);
			return channel;
		} else {
			channel = getChannelByManifest(context);
			LogObvalin.e("RF_Utils_ChannelUtils", "get  metadata:" + channel);
			return channel;
		}
	}

	public static String getChannelByManifest(Context cxt) {

		if (channel != null)
			return channel;
		// If the SDK type is neither MAIN nor PAD, channel stays null and null is returned.
		if (RFConfig.sdkType == RFSdkType.MAIN) {
			channel = getMetaData("cn.com.prinofen.channel", cxt);
		} else if (RFConfig.sdkType == RFSdkType.PAD) {
			channel = getMetaData("cn.com.prinofen.pad.channel", cxt);
		}
		return channel;
	}

	public static String getMetaData(String name, Context cxt) {
		// Returned as-is if the lookup throws, for example when metaData is null or the value is
		// not a String. A key that is absent yields null instead.
		String value = "获取ManifestMeta数据异常";
		try {
			ApplicationInfo appInfo = cxt.getPackageManager()
					.getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);
			value = (String) appInfo.metaData.get(name);
		} catch (Exception e) {
			LogObvalin.e("RF_Utils_ChannelUtils", "get metadata", e);
		}
		return value;
	}
}
