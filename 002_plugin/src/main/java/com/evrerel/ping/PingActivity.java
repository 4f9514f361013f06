package com.evrerel.ping;

import android.content.Context;
import android.os.Bundle;

import com.evrerel.ots.plugin.BaseCapacity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ping plug-in (OTS_Ping.jar): pings each target with the machine's ping, "repeat" packets of
 * "packetsize" bytes with the time to live "ttl", waiting "timeout" seconds for each reply, and
 * reports the address, packets sent and received, loss and the round trip times.
 */
public class PingActivity extends BaseCapacity {
	private static final Pattern ADDRESS = Pattern.compile("^PING \\S+ \\(([^)]+)\\)");
	private static final Pattern REPLY = Pattern.compile("bytes from ([^ :]+).* ttl=(\\d+).* time[=<]([\\d.]+)");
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
		return english ? new String[] {"Time,Network,Address,IP,Sent,Received,Loss,Min delay(ms),Average delay(ms),Max delay(ms),Business code,Test code,Note",
				"Time,Address,IP,Sequence,TTL,Delay(ms)"}
				: new String[] {"测试时间,网络类型,测试地址,目标IP,发送包数,接收包数,丢包率,最小时延(ms),平均时延(ms),最大时延(ms),业务过程码,测试过程码,说明",
				"测试时间,测试地址,目标IP,序号,TTL,时延(ms)"};
	}

	@Override
	protected void runTest() {
		List<String> targets = targets();
		int repeat = Math.max(para.optInt("repeat", 1), 1);
		long start = System.currentTimeMillis();
		int answered = 0;
		double allDelay = 0;
		for (int i = 0; i < targets.size() && !stopped; i++) {
			String target = targets.get(i);
			addStatus((english ? "Ping " : "PING ") + target);
			List<String> output = ping(target, repeat, para.optInt("packetsize", 56), para.optInt("ttl", 64), Math.max(para.optInt("timeout", 5), 1));
			String ip = "N/A";
			int received = 0;
			double min = Double.MAX_VALUE;
			double max = 0;
			double sum = 0;
			for (String line : output) {
				Matcher address = ADDRESS.matcher(line);
				Matcher reply = REPLY.matcher(line);
				if (address.find()) {
					ip = address.group(1);
				} else if (reply.find()) {
					double delay = Double.parseDouble(reply.group(3));
					received++;
					min = Math.min(min, delay);
					max = Math.max(max, delay);
					sum += delay;
					addDetail(now() + "," + target + "," + reply.group(1) + "," + received + "," + reply.group(2) + "," + delay + "|detailContent");
				}
			}
			String failure = failure(output);
			String average = received == 0 ? "--" : format.format(sum / received);
			addSummary(now() + "," + networkType() + ",\"" + target + "\"," + ip + "," + repeat + "," + received + ","
					+ (repeat - received) * 100 / repeat + "%," + (received == 0 ? "--" : format.format(min)) + "," + average + ","
					+ (received == 0 ? "--" : format.format(max)) + "," + (received > 0 ? "200" : "1110") + ","
					+ (failure.startsWith(CANNOT_RUN) ? "1110" : "200") + ",\"" + failure.replace("\"", "'") + "\"|summaryContent");
			addStatus(received + "/" + repeat + (english ? " replies from " : " 个回复, 来自 ") + ip + (failure.length() > 0 ? ": " + failure : ""));
			if (received > 0) {
				answered++;
				allDelay += sum / received;
			}
			String progress = format.format((i + 1) * 100.0 / targets.size()) + "(%)";
			progressKpi = target + "$" + ip + "$" + average + "(ms)$" + progress;
			sectionKpi = average + "$" + target + "$" + received + "/" + repeat + "$" + (repeat - received) * 100 / repeat + "(%)$" + progress;
		}
		finalKpi = targets.size() + "$" + (System.currentTimeMillis() - start) + "(ms)$"
				+ (targets.isEmpty() ? 0 : answered * 100 / targets.size()) + "(%)$" + (answered == 0 ? "--" : format.format(allDelay / answered)) + "(ms)";
	}
}
