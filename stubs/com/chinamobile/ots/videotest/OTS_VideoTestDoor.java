package com.chinamobile.ots.videotest;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.ots.plugin.BaseCapacity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Stand-in for the video capacity (OTS_VideoTest.apk), an outside plug-in, as far as the speed
 * test's video case uses it: it streams the case's video "url" of "bitrate" kbit/s over HTTP and
 * plays it in real time, as a player would, from the moment "buffer" ms of it have come: it
 * measures the first buffer's delay, the stalls (the play reaching the end of what came) and the
 * share of the time spent stalled. Its screen (capacity.WebVideoTestFragment) shows the play. The
 * final KPI is first buffer delay (ms)$stalls$stalled (%)$play time (ms)$business code.
 */
public class OTS_VideoTestDoor extends BaseCapacity {
	private static volatile String play = "";
	private final DecimalFormat format = new DecimalFormat("0.##");

	// The engine looks these three up among the plug-in class's own methods.
	@Override
	public String setup4test(Context context, Bundle bundle) {
		return super.setup4test(context, bundle);
	}

	@Override
	public void executeTest() {
		super.executeTest();
	}

	@Override
	public void stopTask(Object reason) {
		super.stopTask(reason);
	}

	/** The video and how its play goes, for the capacity's screen. */
	public static String play() {
		return play;
	}

	@Override
	protected String[] titles() {
		return english ? new String[] {"Time,Network,Address,First buffer delay(ms),Stalls,Stalled(%),Play time(ms),Rate(kbit/s),Business code,Note", "Time,Address,Played(ms),Received(KB)"}
				: new String[] {"测试时间,网络类型,测试地址,首缓冲时延(ms),卡顿次数,卡顿占比(%),播放时长(ms),速率(kbit/s),业务过程码,说明", "测试时间,测试地址,已播放(ms),已接收(KB)"};
	}

	@Override
	protected void runTest() {
		String url = para.optString("url");
		long bitrate = Math.max(para.optInt("bitrate", 1000), 1);
		long start = System.currentTimeMillis();
		long firstBuffer = -1;
		long playStart = 0;
		long stalled = 0;
		int stalls = 0;
		long received = 0;
		long length = 0;
		String failure = "";
		play = url;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			long size = connection.getContentLength();
			length = size * 8 / bitrate;
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
				long now = System.currentTimeMillis();
				if (firstBuffer >= 0 && playStart + stalled + received * 8 / bitrate < now) {
					// the play reached the end of what had come before this arrived
					stalls++;
					stalled = now - playStart - received * 8 / bitrate;
				}
				received += n;
				if (firstBuffer < 0 && received * 8 / bitrate >= para.optInt("buffer", 1000)) {
					firstBuffer = now - start;
					playStart = now;
				}
			}
			in.close();
			if (firstBuffer < 0) {
				firstBuffer = System.currentTimeMillis() - start;
				playStart = System.currentTimeMillis();
			}
			for (long played = 0; !stopped && played < length; ) {
				played = Math.min(System.currentTimeMillis() - playStart - stalled, length);
				play = url + "  " + played / 1000 + "/" + length / 1000 + " s";
				progressKpi = url + "$" + played + "(ms)$" + played * 100 / Math.max(length, 1) + "(%)";
				sectionKpi = format.format(received * 8.0 / Math.max(System.currentTimeMillis() - start, 1)) + "$" + url;
				addDetail(now() + "," + url + "," + played + "," + received / 1024 + "|detailContent");
				Thread.sleep(500);
			}
		} catch (Exception e) {
			failure = e.toString();
			addStatus(failure);
		}
		boolean success = failure.length() == 0 && !stopped && received > 0;
		String stalledShare = format.format(stalled * 100.0 / Math.max(length + stalled, 1));
		addSummary(now() + "," + networkType() + ",\"" + url + "\"," + firstBuffer + "," + stalls + "," + stalledShare + "," + length + ","
				+ format.format(received * 8.0 / Math.max(System.currentTimeMillis() - start, 1)) + "," + (success ? "200" : "1110")
				+ ",\"" + failure.replace("\"", "'") + "\"|summaryContent");
		finalKpi = firstBuffer + "$" + stalls + "$" + stalledShare + "$" + length + "$" + (success ? "200" : "1110");
	}
}
