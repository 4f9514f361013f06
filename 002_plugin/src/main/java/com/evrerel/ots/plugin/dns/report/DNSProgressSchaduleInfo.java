package com.evrerel.ots.plugin.dns.report;

/**
 * Progress of the running DNS test, shown in the status lines.
 */
public class DNSProgressSchaduleInfo {
	private int totalRepeatTime;
	private int nowRunTime;
	private boolean singTestFinish;
	private long delay;
	private String targetAddress = "";

	public void setTotalRepeatTime(int totalRepeatTime) {
		this.totalRepeatTime = totalRepeatTime;
	}

	public void setNowRunTime(int nowRunTime) {
		this.nowRunTime = nowRunTime;
	}

	public void setSingTestFinish(boolean singTestFinish) {
		this.singTestFinish = singTestFinish;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	public long getDelay() {
		return delay;
	}

	public void setTargetAddress(String targetAddress) {
		this.targetAddress = targetAddress;
	}

	@Override
	public String toString() {
		return targetAddress + " " + nowRunTime + "/" + totalRepeatTime + " " + delay + "ms"
				+ (singTestFinish ? " finished" : "");
	}
}
