package com.evrerel.http;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.ots.plugin.BaseCapacity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * Stand-in for the HTTP capacity (OTS_Http.apk), an outside plug-in, as far as the speed test's
 * download case uses it: it downloads the case's "url" over HTTP and measures the size and the
 * rate. The section KPI starts with the rate so far (Mbit/s), the progress KPI ends with the share
 * downloaded (%), the final KPI is size (MB)$rate (Mbit/s)$success (%)$business code.
 */
public class HttpActivity extends BaseCapacity {
	private final DecimalFormat format = new DecimalFormat("0.00");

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

	@Override
	protected String[] titles() {
		return english ? new String[] {"Time,Network,Address,Size(MB),Rate(Mbit/s),Duration(ms),Business code,Note", "Time,Address,Size(MB),Rate(Mbit/s)"}
				: new String[] {"测试时间,网络类型,测试地址,下载量(MB),速率(Mbit/s),时长(ms),业务过程码,说明", "测试时间,测试地址,下载量(MB),速率(Mbit/s)"};
	}

	private String mbps(long bytes, long millis) {
		return format.format(bytes * 8 / 1000.0 / Math.max(millis, 1));
	}

	@Override
	protected void runTest() {
		String url = para.optString("url");
		addStatus((english ? "Download " : "下载 ") + url);
		long start = System.currentTimeMillis();
		long bytes = 0;
		String failure = "";
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[65536];
			for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
				bytes += n;
				if (bytes % (1 << 20) < n) {
					long millis = System.currentTimeMillis() - start;
					sectionKpi = mbps(bytes, millis) + "$" + url;
					progressKpi = url + "$" + format.format(bytes / 1048576.0) + "(MB)$" + (total > 0 ? bytes * 100 / total : 0) + "(%)";
					addDetail(now() + "," + url + "," + format.format(bytes / 1048576.0) + "," + mbps(bytes, millis) + "|detailContent");
				}
			}
			in.close();
		} catch (Exception e) {
			failure = e.toString();
			addStatus(failure);
		}
		long millis = System.currentTimeMillis() - start;
		boolean success = failure.length() == 0 && !stopped && bytes > 0;
		String size = format.format(bytes / 1048576.0);
		sectionKpi = mbps(bytes, millis) + "$" + url;
		progressKpi = url + "$" + size + "(MB)$100(%)";
		addSummary(now() + "," + networkType() + ",\"" + url + "\"," + size + "," + mbps(bytes, millis) + "," + millis + ","
				+ (success ? "200" : "1110") + ",\"" + failure.replace("\"", "'") + "\"|summaryContent");
		finalKpi = size + "$" + mbps(bytes, millis) + "$" + (success ? 100 : 0) + "$" + (success ? "200" : "1110");
	}
}
