/*
 * Runs a single TaskRecord from start to finish. The constructor works out a base file name and
 * writes the output paths back into the record: getEndTime() becomes the output directory,
 * getTaskName() the summary CSV and getCellStatus() the detail CSV. It also sets up the enabled
 * collectors. run() clears earlier output, starts the collectors, runs a TaskExecutor until it
 * completes, stops the collectors and may hand the summary to the ProbeManager listener.
 * interruptWith() can reach the executor only after run() has created it, and release() nulls the
 * record, so it belongs after run() ends.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.probe.CaseKey;
import constants.AppConstants;
import app.device.info.InfoCollectorTask;
import app.log.LogManager;
import app.probe.model.TaskRecord;
import probe.ProbeManager;
import app.util.DateUtils;
import app.util.StringUtils2;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 任务执行的线程，对于一个TaskRecord。
 */
public final class CaseExecutorThread extends Thread {
    private CaseKey config = null;

    private WeakReference<Context> contextRef = null;
   	private TaskRecord caseInfo = null;
   	private TaskExecutor executor = null;
   	private Handler handler;
   	private Looper looper = null;
    /**
     * Starts true, so a thread whose run() has not yet begun reads as finished.
     */
    private boolean finished = true;

	public CaseExecutorThread(Context context, TaskRecord record, Handler h, CaseKey config) {
		contextRef = new WeakReference<Context>(context);
		caseInfo = record;
		this.config = config;
		handler = null;
		finished = true;
		long time = System.currentTimeMillis();
		// Default base name is the IP address, cell id and net type joined by underscores, then a
		// hyphen and the formatted current time.
		final String fileInfo = caseInfo.getIpAddress() + "_"
				+ caseInfo.getTestInfo().getCellId() + "_"
				+ caseInfo.getNetType() + "-"
				+ DateUtils.formatDateTimeUnderscoreMillis(time);
		String reFileInfo = "";
		if(!StringUtils2.isEmpty(config.getReportFileName())){
			reFileInfo = config.getReportFileName();
			try{
				// The task id is taken from a configured report name: for "a_12.3-x" the steps
				// give "a_12.3", then "12.3", then "12". If the new cell id is "15.0", its "15"
				// replaces every "12" in the name, giving "a_15.3-x". If the name has no
				// underscore, the index throws, the exception is logged and the configured name is
				// kept unchanged.
				String reTaskId = reFileInfo.split("-")[0].split("_")[1].split("\\.")[0];
				String newCaseId = caseInfo.getTestInfo().getCellId().split("\\.")[0];
				if(!reTaskId.equals(newCaseId)){
					reFileInfo = reFileInfo.replace(reTaskId, newCaseId);
				}
			}catch(Exception ex){
				LogManager.log("", "111---CaseExecutorThread-updateReportsExecuteTime-capacityID replace ex->"+ex.getMessage()+"--old capacityid->"+reFileInfo+"--currect capacityid->"+caseInfo.getTestInfo().getCellId());
			}
		}else{
			reFileInfo = fileInfo;
		}

		String summaryfilename = reFileInfo+ ".summary.csv";
		// Appends the base name to the directory held in endTime, so every later path has the form
		// dir/base/base.suffix.
		caseInfo.setEndTime(caseInfo.getEndTime() + File.separator + reFileInfo);
		// The detail path is derived from the summary name by swapping only its suffix.
		String detailfilename = summaryfilename.replace(".summary.csv", ".detail.csv");
		caseInfo.setTaskName(caseInfo.getEndTime()+ File.separator+ summaryfilename);
		caseInfo.setCellStatus(caseInfo.getEndTime()+ File.separator+ detailfilename);

		if (caseInfo.isNetOk()) {
			String deviceinfo = reFileInfo+ ".deviceinfo.csv";
			// The device-info collector exists only when isNetOk() is true; run() starts it and
			// waits on it under the same check.
			caseInfo.setLteInfo(new InfoCollectorTask(contextRef.get(), caseInfo.getEndTime() + File.separator+ deviceinfo, caseInfo.getRemark()));
		}

		if (caseInfo.isCdmaEnabled()) {
			String monitor = reFileInfo + ".monitor.csv";
			caseInfo.getWcdmaInfo().setOutputPath(caseInfo.getEndTime() + File.separator+ monitor);
		}

		if (caseInfo.isGsmEnabled()) {
			String eventFilePath = reFileInfo+ ".pcap.detail.csv";
			eventFilePath = caseInfo.getEndTime() + File.separator+ eventFilePath;
			String statistics = reFileInfo+ ".pcap.summary.csv";
			statistics = caseInfo.getEndTime() + File.separator+ statistics;
			caseInfo.getGsmInfo().setPaths(eventFilePath, statistics);

		}
	}

	/**
	 * 取得当前的任务。
	 * @return 任务记录
	 */
	public final TaskRecord getCaseInfo() {
		return caseInfo;
	}

	/**
	 * 提前中断执行。
	 * @param errorCode 错误代码
	 */
	public final void interruptWith(int errorCode) {
		// Reads the field once into a local. Before run() has created an executor, or after
		// release(), the only effect is to mark the thread finished.
		TaskExecutor myTask = executor;
		if (myTask != null) {
			myTask.stopTask(errorCode);
		} else {
			finished = true;
		}
	}

	/**
	 * 判断任务是否已经完成。
	 * @return 任务完成标志
	 */
	public final boolean isFinished() {
		return finished;
	}

	/**
	 * 释放相关的引用，以便GC。
	 */
	public final void release() {
		// After this call the record is null, so getCaseInfo() returns null and run() must not be
		// called again.
		TaskExecutor myTask = executor;
		if (myTask != null) {
			myTask.release();
			executor = null;
		}
		caseInfo = null;
		handler = null;
		contextRef = null;
	}

	@Override
	public final void run() {

		// Prepares a Looper for whichever thread is executing run(). When TestSessionRunner calls
		// run() inline, that is the caller's thread. If that thread already has a Looper,
		// prepare() throws, the exception is logged, and looper stays null.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				Looper.prepare();
				looper = Looper.myLooper();
			} catch (Exception e) {
				LogManager.log("", "111CaseExecutorThread prepare lopper---ex-->"+e.getMessage());
			}
		}

		finished = false;
		executor = new TaskExecutor(contextRef.get(), caseInfo, config);
		// If a summary file from an earlier run exists, every entry in its directory is deleted
		// before the new output is written.
		File file = new File(caseInfo.getTaskName());
		if (file.exists()) {
			File[] listFiles = null;

			if(null!=file.getParentFile()){
				listFiles = file.getParentFile().listFiles();
			}
			if(null!=listFiles && listFiles.length!=0){
				for(File child : listFiles){
					child.delete();
				}
			}
		}



		if (caseInfo.isSignalOk()) {
			String eventLoggerPath = caseInfo.getTaskName().replace("summary", "eventlogger");
			final ProbeManager probe = ProbeManager.getInstance();
		}


		// 启动监控
		if (caseInfo.isCdmaEnabled()) {
			caseInfo.getWcdmaInfo().start();
		}

		// 启动监控
		if (caseInfo.isGsmEnabled()) {
			caseInfo.getGsmInfo().start();
		}

		// 启动手机信息采集
		if (caseInfo.isNetOk()) {
			caseInfo.getLteInfo().start();
		}

		// 启动测试任务
		executor.start2();

		// Blocks until the test task completes; the collectors are stopped only after this
		// returns.
		executor.waitUntilFinished();

		// 结束手机信息采集
		if (caseInfo.isNetOk()) {
			// A bounded wait of 10000 is passed, so a collector that never finishes cannot hold
			// this thread indefinitely.
			caseInfo.getLteInfo().waitUntilFinished(10000);
		}

		// 结束监控
		if (caseInfo.isCdmaEnabled()) {
			caseInfo.getWcdmaInfo().stop();
		}

		// 停止监控
		if (caseInfo.isGsmEnabled()) {
			caseInfo.getGsmInfo().stop();
		}
		if (caseInfo.isSignalOk()) {
			final ProbeManager probe = ProbeManager.getInstance();
		}

		// 上报测试结果
		if (caseInfo.isLteEnabled()) {
			final ProbeManager probe = ProbeManager.getInstance();
			String summaryFilePath = caseInfo.getSummary();
			String caseType = caseInfo.getTestInfo().getPci();
			String hmdPath = caseInfo.getEndTime();
			String uuid = caseInfo.getUploadTime();
			boolean CaseSubmitOnce = AppConstants.submitOnce;
			String counter = config.getCounter();
			if (probe.listener != null) {
				probe.listener.report(summaryFilePath,counter,hmdPath,uuid,true,CaseSubmitOnce);
			}
		}

		// Set before the looper is quit, so pollers of isFinished() see completion as soon as the
		// work is done.
		finished = true;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if(null!=looper){
				looper.quit();
				Looper.loop();
			}
		}
	}

}
