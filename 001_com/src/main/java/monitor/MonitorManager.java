/*
 * Drives one monitoring session. start4 builds a MonitorConfig with a timestamped CSV report path,
 * fixed intervals, every collection switch on, the consumer list as JSON and a language code. It
 * then starts a MonitorController and schedules UploadTimerTask to fire after one minute. restart
 * ends a running session early by cancelling that timer and starting DelayedUploadThread. start4
 * clears started once the controller runs; restart and both upload tasks set it again.
 */
package monitor;

import android.content.Context;

import app.util.DateUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;

import storage.StoragePaths;

public final class MonitorManager {

	private Context context;
	private Timer   timer;
	MonitorController controller;
	boolean started = true;
	private List<ConsumeItem> consumers = null;
	
	public MonitorManager(Context context) {
		this.context = context;
	}

	/**
	 * 构建包含消耗流量应用信息的JSON
	 * @return JSON字串
	 */
	private String buildConsumersJson() {
		StringBuilder builder = new StringBuilder();
		try{
			builder.append('[');
			// A null or empty list yields "[]".
			if (consumers != null) {
				for(ConsumeItem consumer : consumers) {
					builder.append('{');
					 
					builder.append("\"monitorConsumeName\":\"").append(
							consumer.getName());
					builder.append("\",");
					builder.append("\"monitorConsumePackageName\":\"").append(
							consumer.getPackageName());
					builder.append("\"");
					builder.append("},");
				}
			
				// Every object ends with a comma, so the last one is dropped: two items give
				// [{...},{...}]. Names and package names are inserted as they are.
				if (!consumers.isEmpty())
					builder.deleteCharAt(builder.length() - 1);
			}
			builder.append(']');

		} catch(Exception e){

		}
		return builder.toString();
	}
	
	public final synchronized void restart() {
		// Returns unless a session started by start4 is still running.
		if(started)
			return;
		started = true;
		if(timer!= null)
			timer.cancel();
		(new DelayedUploadThread(this)).start();
	}
	
	public final void start4(String locLang) {
		long currentTimeMillis = System.currentTimeMillis();
		String strDate = DateUtils.formatDateTimeUnderscoreMillis(currentTimeMillis);

		String outputPath = StoragePaths.resolve(StoragePaths.REPORT_OUTPUT_DIR);
		String fileName = "00000000_09002.000_0-" + strDate + ".monitor.csv";

		MonitorConfig config = new MonitorConfig();
		config.reportOutputPath = outputPath + File.separator + fileName;//测试结果报告输出路径
		config.reportDirectory = StoragePaths.resolve(StoragePaths.REPORT_DIR) + File.separator;//导入自定义测试分析模板的全路径
		config.recordInterval	 = 5;
		config.executeFrequency = 2;
		config.isConsum         = true;
		config.isDischarge      = true;
		config.isVillage        = true;
		config.isItemConsum     = true;
		config.paramJson		   = buildConsumersJson();

		// A null or empty language falls back to "en"; otherwise it is lowercased, so "ZH" becomes
		// "zh".
		String lang = (locLang == null) ? null : locLang.toLowerCase();
		if ((lang != null) && !lang.equals("")) {
			config.languageCode = lang;
		} else {
			config.languageCode = "en";
		}

		controller = new MonitorController(context, config, "09002");

		controller.start();
		
		started = false;
		
		timer = new Timer();
		UploadTimerTask timerTask = new UploadTimerTask(this);
		// Fires once, after 60000 ms.
		timer.schedule(timerTask, 1 * 60 * 1000);
	}

	public final void setConsumers(List<ConsumeItem> consumers) {
		this.consumers = consumers;
	}
}
