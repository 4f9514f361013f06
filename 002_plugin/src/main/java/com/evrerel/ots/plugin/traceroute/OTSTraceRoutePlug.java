package com.evrerel.ots.plugin.traceroute;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.ots.plugin.BaseCapacity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The traceroute plug-in (OTS_TraceRoute.jar): finds the route to each target with the machine's
 * ping, one packet of "metric" bytes per hop with a time to live of 1, 2, ... up to 30, waiting
 * "timeout" seconds: a hop names itself when the packet's time runs out there ("*" when nothing
 * answers), and the route ends at the hop that the target answers from.
 */
public class OTSTraceRoutePlug extends BaseCapacity {
	private static final int MAX_HOPS = 30;
	private static final Pattern ADDRESS = Pattern.compile("^PING \\S+ \\(([^)]+)\\)");
	private static final Pattern REPLY = Pattern.compile("bytes from ([^ :]+).* time[=<]([\\d.]+)");
	private static final Pattern EXCEEDED = Pattern.compile("^From (\\S+?):? .*(?i)exceeded");
	private final DecimalFormat format = new DecimalFormat("#.##");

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
		return english ? new String[] {"Time,Network,Address,IP,Hops,Reached,Delay(ms),Business code,Test code,Note",
				"Time,Address,Hop,Hop address,Delay(ms)"}
				: new String[] {"测试时间,网络类型,测试地址,目标IP,跳数,是否到达,时延(ms),业务过程码,测试过程码,说明",
				"测试时间,测试地址,跳数,节点地址,时延(ms)"};
	}

	@Override
	protected void runTest() {
		List<String> targets = targets();
		int timeout = Math.max(para.optInt("timeout", 1), 1);
		int size = para.optInt("metric", 56);
		long start = System.currentTimeMillis();
		int reachedCount = 0;
		for (int i = 0; i < targets.size() && !stopped; i++) {
			String target = targets.get(i);
			addStatus("Traceroute " + target);
			String ip = "N/A";
			String failure = "";
			String delay = "--";
			boolean reached = false;
			int hop = 0;
			while (!reached && failure.length() == 0 && hop < MAX_HOPS && !stopped) {
				hop++;
				long sent = System.currentTimeMillis();
				List<String> output = ping(target, 1, size, hop, timeout);
				String node = "*";
				delay = "--";
				for (String line : output) {
					Matcher address = ADDRESS.matcher(line);
					Matcher reply = REPLY.matcher(line);
					Matcher exceeded = EXCEEDED.matcher(line);
					if (address.find()) {
						ip = address.group(1);
					} else if (reply.find()) {
						node = reply.group(1);
						delay = reply.group(2);
						reached = true;
					} else if (exceeded.find()) {
						node = exceeded.group(1);
						delay = String.valueOf(System.currentTimeMillis() - sent);
					}
				}
				failure = ip.equals("N/A") ? failure(output) : "";
				if (failure.length() == 0) {
					addDetail(now() + "," + target + "," + hop + "," + node + "," + delay + "|detailContent");
					addStatus(hop + "  " + node + "  " + delay + " ms");
				}
			}
			if (failure.length() > 0) {
				hop = 0;
				addStatus(failure);
			}
			addSummary(now() + "," + networkType() + ",\"" + target + "\"," + ip + "," + hop + "," + (reached ? (english ? "yes" : "是") : (english ? "no" : "否"))
					+ "," + delay + "," + (reached ? "200" : "1110") + "," + (failure.startsWith(CANNOT_RUN) ? "1110" : "200")
					+ ",\"" + failure.replace("\"", "'") + "\"|summaryContent");
			if (reached) {
				reachedCount++;
			}
			String progress = format.format((i + 1) * 100.0 / targets.size()) + "(%)";
			progressKpi = target + "$" + ip + "$" + hop + "$" + progress;
			sectionKpi = delay + "$" + target + "$" + hop + "$" + reached + "$" + progress;
		}
		finalKpi = targets.size() + "$" + (System.currentTimeMillis() - start) + "(ms)$"
				+ (targets.isEmpty() ? 0 : reachedCount * 100 / targets.size()) + "(%)";
	}
}
