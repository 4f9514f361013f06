/*
 * Records login attempts and derives counts and an average login time from them. login() opens a
 * new record and makes it current, loginCompelete() stamps that record's end time and outcome, and
 * the summary methods scan the stored records. createInstance must run before getInstance, and
 * clear() empties the records and resets the attempt count.
 */
package com.obvalin.rongfly.core.modules.statistics;

import android.content.Context;
import android.os.Build;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.utils.ChannelUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************
 * 类描述：运营统计
 **************************************************************************************/
@SuppressWarnings("unused")
public class RFUseStatistics {

	// 条目：常量；
	private final String tag = "RF_Statistics_RFUseStatistics";

	// 条目：实例；
	private static RFUseStatistics instance = null;

	public static RFUseStatistics getInstance() {
		RFAssert.rfAssert(instance != null);
		return instance;
	}

	public static void createInstance(Context context) {
		RFAssert.rfAssert(instance == null);
		instance = new RFUseStatistics();
		instance.initialize(context);
	}

	public static void destroyInstance() {
	}

	// 条目：变量；
	private List<RFLoginStatisticsBean> loginRecords = new ArrayList<RFLoginStatisticsBean>();
	private Context context = null;
	private int reloginCount;
	private RFLoginStatisticsBean currentLoginBean;
	private long startTime;

	// 条目：私有构造
	private RFUseStatistics() {
	}

	private void initialize(Context context) {
		this.context = context;
		startTime = System.currentTimeMillis();
		onInitialized();
	}

	public void clear() {

		// currentLoginBean and startTime are left as they are, so a loginCompelete after clear
		// still updates the open record.
		loginRecords.clear();
		reloginCount = 0;
	}

	private void onInitialized() {
	}

	/**
	 * Returns the live list, not a copy, so any change the caller makes changes the stored
	 * records.
	 */
	public List<RFLoginStatisticsBean> getLoginRecord() {
		return loginRecords;
	}

	/**
	 * 所有的运营统计bean都以自己的begin逻辑为起点，自己的end动作为完全结束统计
	 */
	public void login() {
		currentLoginBean = new RFLoginStatisticsBean();
		currentLoginBean.beginlogintime = System.currentTimeMillis();
		currentLoginBean.nettype = SystemUtils.getNetworkIntType(context);
		// At most 200 records are kept. Later attempts still become current and still raise
		// reloginCount, so the count can exceed the size of the list.
		if (loginRecords.size() < 200) {
			loginRecords.add(currentLoginBean);
		}
		reloginCount++;
	}

	public void loginCompelete(boolean isloginsuccess, int accounttype, String errorreason) {
		// Nothing happens if login() was never called. Calling this twice updates the same record
		// again.
		if (currentLoginBean != null) {
			currentLoginBean.endlogintime = System.currentTimeMillis();
			currentLoginBean.isloginsuccess = isloginsuccess;
			currentLoginBean.errorreason = errorreason;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			HashMap<String, String> LoginInfo = new HashMap<String, String>();
			if (currentLoginBean.nettype == 0 || currentLoginBean.nettype == 1) {

			}
			reportLoginInfo();
		}
	}

	private void reportLoginInfo() {
		try {
			// Concatenating with an empty string turns the user id into a String, whatever its
			// type.
			String uid = "" + RFLoginMgr.getInstance().getLoginBean().getUserid();
			String deviceid = SystemUtils.getDeviceId(context);
			String devicemodel = Build.BRAND + "_" + Build.MODEL;
			String deviceos = "android_" + Build.VERSION.RELEASE;
			String channel = ChannelUtils.getChannel(context);
			String version = SystemUtils.getVersionName(context);

			JSONObject json = new JSONObject();
			json.put("用户id", uid);
			json.put("设备号", deviceid);
			json.put("设备信息", devicemodel);
			json.put("设备操作系统信息", deviceos);
			json.put("客户端类型", "Android");
			json.put("发布渠道", channel);
			json.put("客户端版本号", version);
		} catch (JSONException e) {
			LogObvalin.e(tag, "setZhugeInfo JSONException", e);
		}
	}

	public int getReloginCount() {
		return reloginCount;
	}

	/**
	 * Averages end time minus begin time over the successful stored records only, in milliseconds.
	 * Two successes of 300 and 500 ms plus one failure give 400. Returns 0 when no attempt was
	 * made or none succeeded.
	 */
	public int avgLoginTime() {
		int avgTime = 0;
		if (reloginCount != 0) {
			long totalTime = 0;
			int count = 0;
			for (RFLoginStatisticsBean record : loginRecords) {
				if (record.isloginsuccess) {
					totalTime += (record.endlogintime - record.beginlogintime);
					count++;
				}
			}
			avgTime = (count > 0) ? (int) (totalTime / count) : 0;
		}
		return avgTime;
	}

	/**
	 * Counts successes among the stored records only, so attempts past the 200-record cap are not
	 * counted.
	 */
	public int getLoginSuccessCount() {
		int successCount = 0;
		for (RFLoginStatisticsBean record : loginRecords) {
			successCount = record.isloginsuccess ? successCount + 1 : successCount;
		}
		return successCount;
	}
}
