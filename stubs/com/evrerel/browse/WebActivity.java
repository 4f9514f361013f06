package com.evrerel.browse;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.ots.plugin.BaseCapacity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the browse capacity (OTS_Browse.apk), an outside plug-in, as far as the speed test's
 * web case uses it: it loads the case's page "url" "repeat" times, "interval" seconds apart, each
 * time with the pictures, scripts and styles that it names, and measures the load time, whether
 * the page came and the share of its parts that came. Its screen (capacity.WebTestFragment) shows
 * the page. The final KPI is loads$success (%)$parts loaded (%)$business code.
 */
public class WebActivity extends BaseCapacity {
	private static final Pattern PART = Pattern.compile("(?:src|href)=\"([^\"]+)\"");
	private static volatile String page = "about:blank";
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

	@Override
	protected String[] titles() {
		return english ? new String[] {"Time,Network,Address,Load delay(ms),Size(KB),Parts,Parts loaded,Business code,Note", "Time,Address,Part,Size(KB)"}
				: new String[] {"测试时间,网络类型,测试地址,加载时延(ms),页面大小(KB),元素数,已加载元素数,业务过程码,说明", "测试时间,测试地址,元素,大小(KB)"};
	}

	/** The page being tested, for the capacity's screen. */
	public static String testedPage() {
		return page;
	}

	private static byte[] get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[16384];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Override
	protected void runTest() {
		page = para.optString("url");
		int repeat = Math.max(para.optInt("repeat", 1), 1);
		int loaded = 0;
		int parts = 0;
		int partsLoaded = 0;
		for (int i = 1; i <= repeat && !stopped; i++) {
			addStatus((english ? "Load " : "加载 ") + page);
			long start = System.currentTimeMillis();
			long bytes = 0;
			List<String> names = new ArrayList<String>();
			int came = 0;
			String failure = "";
			try {
				byte[] html = get(page);
				bytes += html.length;
				for (Matcher part = PART.matcher(new String(html, "UTF-8")); part.find(); ) {
					names.add(new URL(new URL(page), part.group(1)).toString());
				}
				for (String name : names) {
					try {
						byte[] content = get(name);
						bytes += content.length;
						came++;
						addDetail(now() + "," + page + "," + name + "," + format.format(content.length / 1024.0) + "|detailContent");
					} catch (Exception e) {
						addDetail(now() + "," + page + "," + name + ",--|detailContent");
					}
				}
				loaded++;
			} catch (Exception e) {
				failure = e.toString();
				addStatus(failure);
			}
			long millis = System.currentTimeMillis() - start;
			parts += names.size();
			partsLoaded += came;
			addSummary(now() + "," + networkType() + ",\"" + page + "\"," + millis + "," + format.format(bytes / 1024.0) + "," + names.size() + "," + came
					+ "," + (failure.length() == 0 ? "200" : "1110") + ",\"" + failure.replace("\"", "'") + "\"|summaryContent");
			sectionKpi = format.format(bytes * 8 / 1000.0 / Math.max(millis, 1)) + "$" + page + "$" + millis + "(ms)";
			progressKpi = page + "$" + millis + "(ms)$" + i * 100 / repeat + "(%)";
			for (long end = System.currentTimeMillis() + para.optInt("interval", 1) * 1000L; i < repeat && !stopped && System.currentTimeMillis() < end; ) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		finalKpi = repeat + "$" + loaded * 100 / repeat + "$" + (parts == 0 ? 0 : partsLoaded * 100 / parts) + "$" + (loaded == repeat ? "200" : "1110");
	}
}
