/*
 * Gathers memory figures as display strings. Device total and available memory are read once at
 * init unless the SDK type is HWX or PUBAPP. Java heap figures are either captured once by
 * initMemory or read live by the getCurrent methods. createInstance must run once before
 * getInstance, as RFAssert checks. The getters for captured values return null until the matching
 * step has run.
 */
package com.obvalin.rongfly.core.modules.statistics;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class RFMemoryStatistics {
	private static RFMemoryStatistics instance = null;

	/** 上下文 */
	private Context context = null;

	private String totalMemory = null;
	private String availMemory = null;

	private String maxMemory = null;
	private String initAppTotalMemory = null;
	private String initAppFreeMemory = null;


	private RFMemoryStatistics() {
	}

	public static RFMemoryStatistics getInstance() {
		RFAssert.rfAssert(instance != null);
		return instance;
	}

	public static void createInstance(Context context) {
		RFAssert.rfAssert(instance == null);
		instance = new RFMemoryStatistics();
		instance.init(context);
	}

	public static void destroyInstance() {
	}

	private void init(Context context) {
		this.context = context;
		// Runs after context is stored, because both readers need it for ActivityManager and
		// Formatter.
		if (RFConfig.sdkType!= RFSdkType.HWX&& RFConfig.sdkType!= RFSdkType.PUBAPP) {
			totalMemory = getSystemTotalMemory(); 
			availMemory = getSystemAvailMem();  	 	 	 
		}
	}

	public void clear() {

	}

	/** 启动时调用该方法 */
	public void initMemory() {
		// Bytes become whole megabytes by integer division; for example, 268435456 bytes gives
		// 256.
		int max = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;// 系统最大可用内存：
		maxMemory = "应用程序java层最大可用内存 ＝ " + max + "M";
		long initapptotal = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;// 程序启动后已申请
		initAppTotalMemory = "应用程序启动后已获得内存 = " + initapptotal + "M";
		long initappfree = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;// 程序启动后总行内存中未使用
		initAppFreeMemory = "应用程序启动后已获得内存中未使用内存 = " + initappfree + "M";

	}

	public String getTotalMemory() {
		return totalMemory;
	}

	public String getAvailMemory() {
		return availMemory;
	}

	public String getMaxMemory() {
		return maxMemory;
	}

	public String getInitAppTotalMemory() {
		return initAppTotalMemory;
	}

	public String getInitAppFreelMemory() {
		return initAppFreeMemory;
	}

	/* 得到当前应用已获得的内存 */
	public String getCurrentAppTotalMemory() {

		// Unlike the values captured at startup, these two read the Runtime on each call, so they
		// change as the heap grows or is collected.
		long curapptotal = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
		return "当前应用程序已获得内存=" + curapptotal + "M";

	}

	public String getCurrentAppFreeMemory() {

		long curappfree = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;// 当前程序总已获得内存中未使用
		return "当前应用程序已获得内存中未使用内存=" + curappfree + "M";

	}

	/**
	 * 获取手机可用内存
	 */
	public String getSystemAvailMem() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// MemoryInfo is filled in place. Its availMem is a byte count, which Formatter turns into
		// a short size string.
		am.getMemoryInfo(memoryInfo);
		long availableMegs = memoryInfo.availMem;
		String availmem = Formatter.formatFileSize(context, availableMegs);
		LogObvalin.e("RF_Memory", "availMem is  =" + availmem);
		return availmem;
	}

	/**
	 * 获取手机总的内存
	 */
	public String getSystemTotalMemory() {
		String str1 = "/proc/meminfo";// 系统内存信息文件
		String str2;
		String[] arrayOfString;
		long initial_memory = 0;
		try {
			FileReader localFileReader = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
			str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			// Splitting on whitespace turns "MemTotal: 2048000 kB" into three tokens, so index 1
			// is the kB figure: 2048000 × 1024 = 2097152000 bytes.
			arrayOfString = str2.split("\\s+");
			for (String num : arrayOfString) {
				// Each token is logged at info level, with the whole line as the tag.
				LogObvalin.i(str2, num + "\t");
			}
			initial_memory = Long.valueOf(arrayOfString[1]) * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			localBufferedReader.close();

		} catch (IOException e) {
		}
		// If the file cannot be read, the IOException is swallowed and a size of zero bytes is
		// formatted.
		return Formatter.formatFileSize(context, initial_memory);
	}
}
