/*
 * Loads a monitor implementation from an APK with DexClassLoader and drives it entirely through
 * reflection. The constructor starts a TaskRunner with LoadTask to load the class. startMonitoring
 * runs ExecuteTask on a second TaskRunner and, when a class was loaded, starts a StatusPollTask
 * thread. waitForFinish polls isMonitorFinish, calls teardown4monitor and quits both task runners.
 * The package-private fields are the state these tasks share.
 */
package monitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.worker.TaskRunner;

import com.chinamobile.ots.engine.auto.db.util.UserBehaviorMonitor;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public final class MonitorRunner extends Thread{

	MonitorConfig config;
	Context context;
	Class<?> monitorClass;
	Object monitorInstance;
	UserBehaviorMonitor behaviorMonitor;
	String apkPath;
	String dataDir;
	Bundle params;
	private String monitorId = "";
	long startTime = 0;
	private TaskRunner loadTask;
	private TaskRunner executeTask;
	private boolean kpiEnabled = false;

	public MonitorRunner(Context context, MonitorConfig config) {
		this.context = context;
		this.config = config; // 用户设置参数
		this.kpiEnabled = false;

		loadTask = new TaskRunner(new LoadTask(this));
		loadTask.runWithTimeout(-1, false, null);
	}

	public MonitorRunner(Context context, MonitorConfig config, String monitorId) {
		this(context, config);

		this.monitorId = monitorId;
	}

	boolean isKpiEnabled() {
		return kpiEnabled;
	}

	@SuppressLint("NewApi")
	final Object loadMonitorClass(String apkPath, String dataDir) {
		ClassLoader parent = ClassLoader.getSystemClassLoader();
		 
		try {
			// The system class loader is the parent, and no native library path is given.
			DexClassLoader loader = new DexClassLoader(apkPath, dataDir, null, parent);
			// On any failure the exception is printed and the fields keep their earlier values,
			// which are null on first use.
			monitorClass = loader.loadClass("com.evrerel.monitor.CasesMonitor");
			monitorInstance = monitorClass.getConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the created instance, or null if none was created.
		return monitorInstance;
	}
	 
	public final void startMonitoring() {
		startTime = System.currentTimeMillis();
		executeTask = new TaskRunner(new ExecuteTask(this));
		executeTask.runWithTimeout(-1, true, null);

		if (monitorClass != null) {
			(new Thread(new StatusPollTask(this))).start();//启动任务,监控状态值
		}
	}

	public final void waitForFinish(long paramLong) {
		// With no loaded class there is nothing to wait for, so only the task runners are shut
		// down.
		if (this.monitorClass == null) {
			if (this.loadTask != null) {
				this.loadTask.quitThread();
				this.loadTask = null;
			}
			if (this.executeTask != null) {
				this.executeTask.quitThread();
				this.executeTask = null;
			}
			return;
		}
		try
		{
			Thread.sleep(50L);

			Method methodCheck = null;
			// getMethod finds only public methods, unlike the getDeclaredMethod calls used for
			// setup, execute and stop.
			methodCheck = this.monitorClass.getMethod("isMonitorFinish");
			boolean finished = (Boolean) methodCheck.invoke(this.monitorInstance);
			long started = System.currentTimeMillis();
			while(true) {
				long finishing = System.currentTimeMillis();
				// The loop ends once the monitor reports finished, or after 10000 ms measured from
				// the first check.
				if (finished || (finishing -started > 10000)) {
					break;
				}
				Thread.sleep(20);
				finished = (Boolean)methodCheck.invoke(this.monitorInstance);	
			} 

			// Teardown failures are ignored, so the task runners below are still quit.
			try {
				Method methodTeardown = this.monitorClass.getMethod("teardown4monitor");
				methodTeardown.invoke(this.monitorInstance);
			} catch(Exception e){

			}

			if (this.loadTask != null) {
				this.loadTask.quitThread();
				this.loadTask = null;
			}

			if (this.executeTask != null) {
				this.executeTask.quitThread();
				this.executeTask = null;
			}
		} catch(Exception e) {

		}
	}

	public final void setOutputPath(String paramString) {
		config.reportOutputPath = paramString;
	}

	/**
	 * Any failure here, including a null monitorClass, is swallowed.
	 */
	public final void stopMonitor() {
		try {
			Method methodStop = this.monitorClass.getDeclaredMethod("stopMonitor", new Class[0]);
			methodStop.setAccessible(true);
			methodStop.invoke(this.monitorInstance, new Object[0]);
		} catch (Exception localException) {
		}
	}

}
