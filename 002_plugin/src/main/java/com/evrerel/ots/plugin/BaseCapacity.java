package com.evrerel.ots.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * What the capacities (test plug-ins) written here share: their task item's parameters, the test
 * run on its own thread, the status lines, the KPIs and the report rows that the engine polls
 * (each obtain call hands out the rows added since the one before); and, for the ping and
 * traceroute plug-ins, the machine's ping command: a ping that cannot run (missing, or not
 * permitted) is a failed case with its reason in the report.
 */
public abstract class BaseCapacity implements ICommunication {
	protected static final String CANNOT_RUN = "ping: cannot run: ";
	protected Context context;
	/** The task item's "taskitempara". */
	protected JSONObject para;
	protected boolean english;
	protected volatile boolean stopped;
	private volatile boolean finished;
	private volatile Process running;
	private final List<String> status = new CopyOnWriteArrayList<String>();
	private final List<String> summary = new ArrayList<String>();
	private final List<String> detail = new ArrayList<String>();
	private int summarySent;
	private int detailSent;
	protected volatile String sectionKpi = "";
	protected volatile String progressKpi = "";
	protected volatile String finalKpi = "";

	/** The summary and detail report titles, in the tester's language. */
	protected abstract String[] titles();

	/** Runs the test, until it is done or stopped. */
	protected abstract void runTest();

	@Override
	public String setup4test(Context context, Bundle bundle) {
		this.context = context;
		english = "en".equalsIgnoreCase(bundle.getString("OTSLanguageCode"));
		String json = bundle.getString("taskItemParam");
		try {
			if (TextUtils.isEmpty(json)) {
				InputStream in = new FileInputStream(bundle.getString("taskItemParamPath"));
				json = new String(read(in), "UTF-8");
				in.close();
			}
			para = new JSONObject(json).getJSONObject("taskitempara");
		} catch (Exception e) {
			finished = true;
			return (english ? "No test parameters: " : "读取配置失败: ") + e.getMessage() + "|fail";
		}
		status.add(now() + " " + (english ? "Configuration read" : "读取配置成功"));
		addSummary(titles()[0] + "|summaryTitle");
		addDetail(titles()[1] + "|detailTitle");
		return "success";
	}

	/**
	 * The hosts to test: "addr" is a comma separated list, or, for a command of the server, an
	 * array of {url: [address, ...]} objects; an address that is a URL stands for its host.
	 */
	protected List<String> targets() {
		List<String> targets = new ArrayList<String>();
		Object addr = para.opt("addr");
		try {
			if (addr instanceof JSONArray) {
				for (int i = 0; i < ((JSONArray) addr).length(); i++) {
					JSONObject record = ((JSONArray) addr).getJSONObject(i);
					for (Iterator<String> urls = record.keys(); urls.hasNext(); ) {
						JSONArray addresses = record.getJSONArray(urls.next());
						for (int j = 0; j < addresses.length(); j++) {
							targets.add(host(addresses.getString(j)));
						}
					}
				}
			} else if (addr != null) {
				for (String one : addr.toString().split(",")) {
					if (one.trim().length() > 0) {
						targets.add(host(one.trim()));
					}
				}
			}
		} catch (Exception e) {
			status.add(now() + " " + e.getMessage());
		}
		return targets;
	}

	private static String host(String address) {
		String host = address.contains("://") ? address.split("/")[2] : address.split("/")[0];
		return host.contains(":") ? host.split(":")[0] : host;
	}

	@Override
	public void executeTest() {
		new Thread() {
			@Override
			public void run() {
				try {
					runTest();
				} finally {
					finished = true;
				}
			}
		}.start();
	}

	/**
	 * Runs the machine's ping and returns its output, errors included; ended when it outlasts its
	 * replies' timeouts by 5 s. A ping that cannot start gives the one line "ping: cannot run: " and why.
	 */
	protected List<String> ping(String host, int count, int size, int ttl, int timeoutSeconds) {
		try {
			Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), "-s", String.valueOf(size),
					"-t", String.valueOf(ttl), "-W", String.valueOf(timeoutSeconds), host).redirectErrorStream(true).start();
			running = process;
			final InputStream in = process.getInputStream();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			Thread reader = new Thread() {
				@Override
				public void run() {
					byte[] buffer = new byte[4096];
					try {
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
						}
					} catch (java.io.IOException e) {
						// the output read so far is kept
					}
				}
			};
			reader.start();
			if (!process.waitFor((long) count * (timeoutSeconds + 1) + 5, TimeUnit.SECONDS)) {
				process.destroy();
			}
			reader.join();
			return Arrays.asList(new String(out.toByteArray(), "UTF-8").split("\n"));
		} catch (Exception e) {
			return Arrays.asList(CANNOT_RUN + e.getMessage());
		} finally {
			running = null;
		}
	}

	/** The line of the output that tells why ping failed, or "" when none does. */
	protected static String failure(List<String> output) {
		for (String line : output) {
			if (line.startsWith("ping:") || line.toLowerCase().contains("unknown host")) {
				return line.trim();
			}
		}
		return "";
	}

	protected String networkType() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network == null ? "N/A" : network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : network.getSubtypeName();
	}

	protected static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date());
	}

	protected void addStatus(String line) {
		status.add(now() + " " + line);
	}

	protected synchronized void addSummary(String row) {
		summary.add(row);
	}

	protected synchronized void addDetail(String row) {
		detail.add(row);
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	@Override
	public void stopTask(Object reason) {
		stopped = true;
		Process process = running;
		if (process != null) {
			process.destroy();
		}
		addStatus((Integer) reason == 0 ? (english ? "Stopped by hand" : "测试引擎手动终止测试")
				: (english ? "Stopped on timeout" : "测试引擎超时终止测试"));
	}

	@Override
	public void stopTask() {
		stopTask(0);
	}

	@Override
	public List<String> checkStatus2() {
		return status;
	}

	@Override
	public boolean isTestFinish() {
		return finished;
	}

	@Override
	public void teardown4test() {
		status.clear();
	}

	@Override
	public synchronized List<String> obtainSummaryReportInfo() {
		List<String> rows = new ArrayList<String>(summary.subList(summarySent, summary.size()));
		summarySent = summary.size();
		return rows;
	}

	@Override
	public synchronized List<String> obtainDetailReportInfo() {
		List<String> rows = new ArrayList<String>(detail.subList(detailSent, detail.size()));
		detailSent = detail.size();
		return rows;
	}

	@Override
	public String obtainSectionKPI() {
		return sectionKpi;
	}

	@Override
	public String obtainProgressKPI() {
		return progressKpi;
	}

	@Override
	public String obtainFinalKPI() {
		return finalKpi;
	}
}
