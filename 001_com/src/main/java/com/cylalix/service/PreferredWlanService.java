/*
 * Measures how much data the app uses while the device is not on Wi-Fi and, once that passes a
 * limit, opens ChangeHotPintActivity to suggest WLAN. onCreate resets the counters in preferences
 * and starts a polling thread. On each pass off Wi-Fi the thread takes the TrafficStats delta
 * since the previous sample. It adds that delta to the "network_netflow" preference and to a
 * cached StreamAmountInfos record. Each prompt raises the stored tip count and lengthens the
 * sleep, and the loop ends once the count reaches its maximum or the service is destroyed.
 */
package com.cylalix.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.cylalix.bean.PhoneInfo;
import com.cylalix.bean.StreamAmountInfos;
import com.cylalix.log.ChangeHotPintActivity;
import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;
import com.cylalix.util.ScreenUtil;
import com.cylalix.wicity.core.CacheManager;

public class PreferredWlanService extends Service {
	private TrafficHandler trafficHandler;
	private int tipsCount = 0;
	/**
	 * Starts at 5000 ms and grows by checkAppendInterval after each prompt: with the default 30000
	 * it goes 5000, 35000, 65000.
	 */
	private int checkInterval = 5000;
	private int checkAppendInterval = 30000;
	private int maxTips = 1;
	/**
	 * In kilobytes, the same unit the traffic getters return, so the default 2048 means 2 MB.
	 */
	private int flowLimit = 2048;
	/**
	 * Volatile because onDestroy sets it on the main thread while the monitor thread reads it.
	 */
	private volatile boolean destroyed = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		trafficHandler = new TrafficHandler();
		String startTime = AppUtil.getCurrentTime() + "";
		Preferences.getInstance().putString("start_time", startTime);
		// Each start counts from zero: total, baseline sample and tip count are all reset.
		Preferences.getInstance().putLong("network_netflow", (long) 0);
		Preferences.getInstance().putLong("network_pre", (long) 0);
		Preferences.getInstance().putInt("network_tipstimes", 0);

		appContext = this;

		startTrafficMonitor();
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Starts the thread that monitors mobile traffic.
	 */
	private void startTrafficMonitor() {
		Thread thread = new Thread() {
			boolean running = true;

			@Override
			public void run() {
				super.run();

				// These limits are read once when the thread starts; later preference changes take
				// effect only on the next service start.
				maxTips = Preferences.getInstance().getInt(
						"PreferredWlanChoiceTipsTimes", 1);
				flowLimit = Preferences.getInstance().getInt(
						"PreferredWlanChoiceSize", 2048);
				checkAppendInterval = Preferences.getInstance().getInt(
						"PreferredWlanCheckappendTimes", 30000);
				long download;
				long upload;
				long pre;
				long totalPre;

				while (running && !destroyed) {

					// Off Wi-Fi only; on Wi-Fi no traffic is added, but the limit check below
					// still runs with the last tipsCount.
					if (!"WIFI".equals(AppUtil.getNetworkType(PreferredWlanService.this))) {

						tipsCount = Preferences.getInstance().getInt(
								"network_tipstimes", 0);
						pre = Preferences.getInstance().getLong("network_pre", (long) 0);
						download = getDownloadKb();
						upload = getUploadKb();
						totalPre = download + upload;
						long delta = totalPre - pre;
						// A zero baseline means this is the first sample after the reset, so the
						// app's earlier traffic is not counted. A negative delta means the
						// counters went backwards and is also dropped. Example: a baseline of 1000
						// and a total of 1250 add 250 KB.
						if (delta < 0 || pre == 0) {
							delta = 0;
						}
						
						Preferences.getInstance().putLong(
								"network_netflow",
								Preferences.getInstance().getLong(
										"network_netflow", 0L)+delta);
						if(CacheManager.getInstance() == null){
							CacheManager.init(appContext);
						}
						// The record is cached under the class name. It is created on first use
						// and accumulated afterwards.
						StreamAmountInfos streamAmountInfos = (StreamAmountInfos) CacheManager.getInstance().readObject(StreamAmountInfos.class.getName());
						String curTime = AppUtil.getCurrentTime() + "";
						if(streamAmountInfos == null){
							streamAmountInfos = new StreamAmountInfos();
							String userid = Preferences.getInstance().getString("passportid", "");
							String deviceid = "";
							PhoneInfo phoneInfo = ScreenUtil.getPhoneInfo(appContext);
							if(phoneInfo != null){
								deviceid = phoneInfo.getDeviceid();
								// A device id of the literal string "null" is stored as empty.
								if("null".equals(deviceid)){
									deviceid = "";
								}
							}
							// Network type to code: CMWAP 1, CMNET 2, WIFI 3, anything else 0.
							int apn = 0;
							String apnStr = AppUtil.getNetworkType(appContext);
							if(apnStr.equals("CMWAP")){
								apn = 1;
							} else if(apnStr.equals("CMNET")){
								apn = 2;
							} else if(apnStr.equals("WIFI")){
								apn = 3;
							}
							String model = ScreenUtil.getModel();
							String areaCode = Preferences.getInstance().getString("citycode", "");
							streamAmountInfos.setDeviceid(deviceid);
							streamAmountInfos.setAreacode(areaCode);
							streamAmountInfos.setUserid(userid);
							streamAmountInfos.setPortaltype(2);
							streamAmountInfos.setOs("1");
							streamAmountInfos.setApn(apn+"");
							streamAmountInfos.setModel(model);
							streamAmountInfos.setNetflow(delta);
							// Start and end times are both this pass's time; later passes move
							// only the end time.
							streamAmountInfos.setStarttime(curTime);
							streamAmountInfos.setEndtime(curTime);
							CacheManager.getInstance().saveObject(streamAmountInfos, StreamAmountInfos.class.getName());
						} else {
							streamAmountInfos.setNetflow(delta + streamAmountInfos.getNetflow());
							streamAmountInfos.setEndtime(curTime);
							CacheManager.getInstance().saveObject(streamAmountInfos, StreamAmountInfos.class.getName());
						}
						// Saved as the baseline for the next pass's delta.
						Preferences.getInstance().putLong("network_pre", totalPre);
					}
					// Equivalent to tipsCount >= maxTips; with the default maxTips of 1 the loop
					// ends after the first prompt, following one more sleep.
					if (tipsCount > maxTips - 1) {
						running = false;
					} else {

						// The total is not reset after a prompt, so with maxTips above 1 the next
						// pass over the limit prompts again, only after the longer sleep.
						if (Preferences.getInstance().getLong("network_netflow",
								(long) 0) > flowLimit) {
							tipsCount++;
							Preferences.getInstance().putInt(
									"network_tipstimes", tipsCount);
							Intent intent = new Intent(
									PreferredWlanService.this,
									ChangeHotPintActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							checkInterval += checkAppendInterval;
						}
					}
					try {
						// Any exception, including an interruption, is ignored and the loop
						// continues.
						Thread.sleep(checkInterval);
					} catch (Exception e) {
					}
				}

			}
		};
		thread.start();
	}
	
	private Context appContext;

	@SuppressLint("NewApi")
	public long getDownloadKb() {
		// Per-UID counters are used only above ECLAIR_MR1. On older versions both getters return
		// 0, so every delta is 0.
		if (ScreenUtil.getSdkVersion() > Build.VERSION_CODES.ECLAIR_MR1) {
			// Bytes to KB by integer division, e.g. 3145728 bytes give 3072.
			return TrafficStats.getUidRxBytes(android.os.Process.myUid()) / 1024;
		} else {
			return 0;
		}
	}

	@SuppressLint("NewApi")
	public long getUploadKb() {
		if (ScreenUtil.getSdkVersion() > Build.VERSION_CODES.ECLAIR_MR1) {
			return TrafficStats.getUidTxBytes(android.os.Process.myUid()) / 1024;
		} else {
			return 0;
		}
	}

	private class TrafficHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1000051 opens the same WLAN prompt as the monitor loop; other codes are
			// ignored.
			switch (msg.what) {
			case 1000051:
				Intent intent = new Intent(PreferredWlanService.this,
						ChangeHotPintActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
