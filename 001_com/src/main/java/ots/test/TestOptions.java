package ots.test;

public class TestOptions {
	private String stopType;
	private String taskTime;
	private String packageSize;
	private String timeOut;
	private boolean manual = false;

	public String reportPath;
	public String outputPath;
	public String logPath;

	public String getPackageSize() {
		return packageSize;
	}

	public String getStopType() {
		return stopType;
	}

	public String getTaskTime() {
		return taskTime;
	}

	public String getTimeOut() {
		return timeOut;
	}
	public boolean isManual() {
		return manual;
	}
}
