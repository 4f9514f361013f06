package com.evrerel.ots.plugin.dns.report;

import java.util.ArrayList;
import java.util.List;

/**
 * One summary row of the DNS report. The lists are copied, since the test clears its own after
 * each target.
 */
public class SummaryInfo {
	private final String time;
	private final String netType;
	private final String address;
	private final long delay;
	private final List<String> dnsServer;
	private final List<String> ip;
	private final String aliases;
	private final String nx;
	private final String successRate;

	public SummaryInfo(String time, String netType, String address, long delay, List<String> dnsServer,
			List<String> ip, String aliases, String nx, String successRate) {
		this.time = time;
		this.netType = netType;
		this.address = address;
		this.delay = delay;
		this.dnsServer = new ArrayList<String>(dnsServer);
		this.ip = new ArrayList<String>(ip);
		this.aliases = aliases;
		this.nx = nx;
		this.successRate = successRate;
	}

	public String getTime() {
		return time;
	}

	public String getNetType() {
		return netType;
	}

	public String getAddress() {
		return address;
	}

	public long getDelay() {
		return delay;
	}

	public List<String> getDnsServer() {
		return dnsServer;
	}

	public List<String> getIP() {
		return ip;
	}

	public String getAliases() {
		return aliases;
	}

	public String getNX() {
		return nx;
	}

	public String getSuccessRate() {
		return successRate;
	}
}
