/*
 * Loads a test capacity class, either through a CapacityClassLoader over a dex/jar file or from a
 * class bundled with the app, creates one instance of it, and drives that instance by reflection.
 * The constructor does the loading, then run() calls setParameter, setup4test with a Bundle built
 * from the task record, and executeTest, and finally starts a ReportPoller thread with this
 * executor. Results flow back through setItemList, formatOutputPaths and reportParams to
 * CaseNotifier. Class loaders are shared across executors through the maps held by StatusManager,
 * keyed by capacity name. The finished flag is read and set through synchronized methods so
 * waitUntilFinished can poll it from another thread.
 */
package app.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.ots.engine.auto.executor.CapacityClassLoader;
import com.chinamobile.ots.uhdvideo.CaseUHDVideo;
import com.chinamobile.ots.util.common.AppVersionUtil;
import com.chinamobile.ots.util.common.NetworkUtil2;
import com.chinamobile.ots_live_video.LiveVideoDoor;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.AccountManager;
import account.UserProfile;
import app.probe.CaseKey;
import constants.AppConstants;
import app.log.LogConfig;
import app.log.LogManager;
import app.probe.model.TaskRecord;
import app.privitix.CaseNotifier;
import probe.ProbeListener;
import probe.ProbeManager;
import report.ReportFilter;
import app.probe.ProbeServer;
import status.StatusManager;
import storage.StoragePaths;
import app.util.DateUtils;

public class TaskExecutor {

    /**
     * Read in createBundle and runSetup for the package name, the version lookup and the setup
     * context.
     */
    private WeakReference<Context> contextRef;
	/**
	 * Set by run() from the setup outcome: true when setup4test returned null or text containing
	 * "fail" in any case.
	 */
	@Deprecated
	private boolean failed = false;

	/**
	 * Starts true, so isFinished reports done until run() has a successful setup and sets it to
	 * false.
	 */
	private boolean finished = true;

	/**
	 * Each handle is looked up by name in the method that invokes it, just before the call, and
	 * the assigned ones are cleared in release().
	 */
	private Method setParameterMethod = null;
	private Method teardown4testMethod = null;
	private Method setup4testMethod = null;
	private Method stopTaskMethod = null;
	private Method executeTestMethod = null;
	Method pauseMethod = null;
	Method resumeMethod = null;
	Method getResultMethod = null;
	Method getStatusMethod = null;
	Method getProgressMethod = null;
	Method getReportMethod = null;
	Method cancelMethod = null;
	Method closeMethod = null;

	/**
	 * Supplies the dex file name (getCellName), the class name to load (getTaskId) and most Bundle
	 * values.
	 */
	TaskRecord caseObject;

	Class<?> capacityClass;

	/**
	 * Created by loadCapacity with the public no-arg constructor; every reflective call targets
	 * this object.
	 */
	Object capacityInstance;

	private Bundle taskBundle;

	private CaseKey taskConfig = null;

	private Context context;

	private String dexPath;

	private String filesDirPath;

	/**
	 * Built from the config's filter id and type; applied only to streamed item lists in
	 * setItemList.
	 */
	ReportFilter listFilter = null;

	/**
	 * The last Q, N and E values forwarded by reportParams, so repeated identical values are
	 * notified once.
	 */
	private String reportValueQ;

	private String reportValueN;

	private String reportValueE;

	private StatusManager capacityCache = StatusManager.getInstance();

	/**
	 * Stays null for the bundled and weak-cover capacities; otherwise it is also handed to the
	 * capacity in the Bundle.
	 */
	private CapacityClassLoader capacityLoader;

	/**
	 * Copy of the full list last passed to setItemList, kept before filtering, used to send only
	 * newly added items.
	 */
	private ArrayList<String> lastItemList;

	public TaskExecutor(Context context, TaskRecord caseObject, CaseKey taskConfig) {
        contextRef = new WeakReference<>(context);
		this.caseObject = caseObject;
		this.taskConfig = taskConfig;
		this.failed = false;
		this.finished = true;
		this.context = context;
		dexPath = context.getFilesDir().getAbsolutePath() + File.separator + caseObject.getCellName();
		// The capacity directory from StoragePaths wins; the files-dir path is used only when no
		// file with the cell name exists there.
		dexPath = StoragePaths.resolve(StoragePaths.capacityDirKey) + File.separator + caseObject.getCellName();
		File target = new File(dexPath);
		if(!target.exists()) {
			dexPath = context.getFilesDir().getAbsolutePath() + File.separator + caseObject.getCellName();
		}
		// Ends with a separator so callers can append a file name directly.
		filesDirPath = context.getFilesDir().getAbsolutePath() + File.separator;
		listFilter = new ReportFilter(context,
		               taskConfig.getFilterId(), taskConfig.getFilterType());
		// Loading failures are caught and printed inside loadCapacity, so construction completes
		// even when capacityClass or capacityInstance stay null.
		loadCapacity(context, dexPath, filesDirPath);
	}

	/**
	 * Called from run() only after executeTask has returned, so the poller starts once execution
	 * is over.
	 */
	private void startBackgroundThread() {
		Thread reportThread = new Thread(new ReportPoller(this));
		reportThread.start();
	}

	/**
	 * Uses getMethod, so teardown4test must be public, though it may be inherited; any failure is
	 * only printed.
	 */
	final void teardown() {
		try {
			teardown4testMethod = capacityClass.getMethod("teardown4test", new Class<?>[] { });
			teardown4testMethod.invoke(capacityInstance, new Object[] { });
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getDeclaredMethod with setAccessible accepts a non-public executeTest, but only one declared
	 * on the loaded class itself, not inherited. It runs on the caller's thread, so run() blocks
	 * here; the StatusManager finished flag is set only when invoke returns normally.
	 */
	private void executeTask() {
		try {
			executeTestMethod = capacityClass.getDeclaredMethod("executeTest", new Class<?>[] { });
			executeTestMethod.setAccessible(true);
			executeTestMethod.invoke(capacityInstance, new Object[] { });
			StatusManager.getInstance().setExecuteFinished(true);
			LogManager.log("111---", "111----executeImp----finish--->");
		} catch(Exception e) {
			LogManager.log("111---", "111----executeImp->" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Builds the Bundle passed to setup4test; each key takes the value of the getter or global
	 * shown beside it.
	 */
	private Bundle createBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("taskItemChildFileName", caseObject.getTestInfo().getPlmn());
		bundle.putString("taskItemParamPath", caseObject.getTestInfo().getBand());
		bundle.putString("taskItemParam", caseObject.getTestInfo().getEnb());
		bundle.putString("taskItemScriptPath", caseObject.getTestInfo().getEcgi());
		bundle.putString("taskItemOutputPath", caseObject.getTaskName());

		bundle.putString("taskItemOutputDetailReportPath", caseObject.getCellStatus());

		// A non-empty temp path from the config wins; a null config, null or "" falls back to
		// caseObject.getResultCode().
		String tempOutputPath = "";
		if(taskConfig != null) {
			tempOutputPath = taskConfig.getTempPath();
		}
		if(TextUtils.isEmpty(tempOutputPath)) {
			tempOutputPath = caseObject.getResultCode();
		}
		bundle.putString("taskItemTempPath", tempOutputPath);
		bundle.putString("taskItemDataPath", caseObject.getCellType());
		bundle.putString("taskItemLogPath", caseObject.getStartTime());
		// If the weak reference has been cleared this throws; runSetup catches it and returns
		// "fail".
		bundle.putString("OTSPackageName", contextRef.get().getPackageName());

		String versionName = AppVersionUtil.getVersionName(contextRef.get(),
				                                    StoragePaths.sdkVersion);
		bundle.putString("OTSSDKVersionName", versionName);
		bundle.putString("baseStandardNum", caseObject.getTestInfo().getCellId());
		bundle.putString("localPhoneNum", AppConstants.localPhoneNum);
		bundle.putString("targetPhoneNum", AppConstants.targetPhoneNum);
		bundle.putString("OTSCloudServerIP", ProbeServer.ip);
		bundle.putString("OTSCloudServerPort", ProbeServer.port);
		bundle.putString("DetailReportPath", StoragePaths.detailReportPath);

		bundle.putString("OTSLanguageCode", caseObject.getRemark());
		UserProfile accountInfo = null;
		// A missing or failing profile lookup is tolerated; then the Test* and UserRole keys are
		// simply absent.
		try {
			accountInfo = AccountManager.getInstance().getProfile();
		} catch(Exception e) {
			// the profile is optional
		}
		if(accountInfo != null) {
			// Each profile field that is null or empty is sent as "N/A".
			bundle.putString("TestPhoneNumber", TextUtils.isEmpty(accountInfo.getPhoneNumber()) ? "N/A" : accountInfo.getPhoneNumber());
			bundle.putString("TestProvince", TextUtils.isEmpty(accountInfo.getProvince()) ? "N/A" : accountInfo.getProvince());
			bundle.putString("TestDistrict", TextUtils.isEmpty(accountInfo.getDistrict()) ? "N/A" : accountInfo.getDistrict());
			bundle.putString("TestDescription", TextUtils.isEmpty(accountInfo.getDescription()) ? "N/A" : accountInfo.getDescription());
			bundle.putString("UserRole", TextUtils.isEmpty(accountInfo.getUserRole()) ? "N/A" : accountInfo.getUserRole());
		}

		// DualStandby is left out of the Bundle when the device info lookup throws.
		try {
			bundle.putBoolean("DualStandby", AccountManager.getInstance().getDeviceInfo().isDualStandby());
		} catch(Exception e) {
			// the flag is optional
		}

		// Must come after the profile block: it overrides any TestDescription from the profile
		// when the summary is empty or equals this app's package name.
		if(TextUtils.isEmpty(caseObject.getSummary()) || caseObject.getSummary().equalsIgnoreCase(contextRef.get().getPackageName())) {
			bundle.putString("TestDescription", AppConstants.testDescription);
		}

		// Null when the capacity came from a bundled class or loading failed.
		bundle.putSerializable("DexClassLoader", capacityLoader);

		// With no listener registered, uid and probeid are sent as empty strings.
		ProbeListener probeListener = ProbeManager.getInstance().listener;
		String uid = probeListener == null ? "" : probeListener.getUid();
		bundle.putString("uid", uid);

		probeListener = ProbeManager.getInstance().listener;
		String probeid = probeListener == null ? "" : probeListener.getProbeId();
		bundle.putString("probeid", probeid);

		bundle.putBoolean("Debug", LogConfig.enabled);

		bundle.putString("orientation", AppConstants.orientation);
		return bundle;
	}

	/**
	 * Returns false only when the operator is null or contains "datiba" (or the summary does), the
	 * network label is LTE or NR, and getPci() names one of the seven listed case types; otherwise
	 * true.
	 */
	final boolean checkVersionSupport() {
		String caseName;
		String operator = AccountManager.getInstance().getAccount().getName();
		boolean support = true;
		// The null check keeps toLowerCase off a null operator; getSummary must be non-null
		// whenever the operator alone does not match.
		if(operator == null || operator.toLowerCase().contains("datiba") || caseObject.getSummary().toLowerCase().contains("datiba")) {
			String network = NetworkUtil2.getNetworkTypeLabel(context);
			if(network.equals("LTE") || network.equals("NR")) {
				caseName = caseObject.getTestInfo().getPci();
				if(caseName.equalsIgnoreCase("http") || caseName.equalsIgnoreCase("httpupload")
			           || caseName.equalsIgnoreCase("httpdownload") || caseName.equalsIgnoreCase("ping")
			           || caseName.equalsIgnoreCase("browse") || caseName.equalsIgnoreCase("video")
			           || caseName.equalsIgnoreCase("livevideo")) {
					support = false;
				}
			}

		}

		// Parsing still runs and needs at least two numeric dot-separated parts: "3.6" parses as 3
		// and 6, while "4" or "3.x" throws out of this method.
		String[] versionCode = StoragePaths.sdkVersion.split("\\.");
		int major = Integer.parseInt(versionCode[0]);
		int minor = Integer.parseInt(versionCode[1]);
		// both outcomes of the version check yield the same result
		return !support || major <= 3 && (major != 3 || minor < 6) ? support : true;
	}


	/**
	 * Reuses the cached loader only when one exists for capacityName and the cached path equals
	 * dexPath; otherwise it creates a new loader and overwrites both cache entries. Example:
	 * web_video cached for path A, now asked for path B, gives a fresh loader stored under
	 * web_video with path B.
	 */
	private void initClassLoader(Context contextObject, String dexPath, String fileDirPath, String optDirPath, String capacityName) {

		Map<String, DexClassLoader> cacheClassloaderMap = StatusManager.getInstance().getClassLoaderMap();
		Map<String, String> cacheClassloaderPath = StatusManager.getInstance().getClassLoaderPathMap();

		ClassLoader parentLoader = ClassLoader.getSystemClassLoader();
		try {
			// Both maps and the entry are checked for null before the path comparison, so a first
			// run falls into the creation branch.
			if(cacheClassloaderMap != null && cacheClassloaderPath != null && cacheClassloaderMap.get(capacityName) != null && dexPath.equals(cacheClassloaderPath.get(capacityName))) {
				capacityLoader = (CapacityClassLoader) cacheClassloaderMap.get(capacityName);
			} else {
				if(cacheClassloaderMap == null) {
					cacheClassloaderMap = new HashMap<String, DexClassLoader>();
				}
				if(cacheClassloaderPath == null) {
					cacheClassloaderPath = new HashMap<String, String>();
				}
				capacityLoader = new CapacityClassLoader(this, dexPath, fileDirPath, optDirPath, parentLoader);
				cacheClassloaderMap.put(capacityName, capacityLoader);
				// The "capacityname" key records the name of the loader most recently created
				// here.
				cacheClassloaderPath.put("capacityname", capacityName);
				cacheClassloaderPath.put(capacityName, dexPath);
				StatusManager.getInstance().setClassLoaderMap(cacheClassloaderMap);
				StatusManager.getInstance().setClassLoaderPathMap(cacheClassloaderPath);
			}
			// Loads the class named by getTaskId(); on failure capacityClass keeps its old value
			// and the error is only logged.
			capacityClass = capacityLoader.loadClass(caseObject.getTaskId());
			LogManager.log("111---", "111----paserCapacityClassLoader-caseObject.getCaseCapacityClassName->" + caseObject.getTaskId());
			LogManager.log("111---", "111----paserCapacityClassLoader->" + capacityName);
		} catch(Exception e) {
			LogManager.log("111---", "111----paserCapacityClassLoader->" + e.getMessage());
			e.printStackTrace();

		}

	}

	/**
	 * Sends only new items when the list grew. Example: last [a,b], now [a,b,c] sends [c]; now
	 * [b,c] sends [b,c] because not every old item is present. removeAll drops every copy, so last
	 * [a], now [a,a,b] sends [b].
	 */
	final void setItemList(List<String> itemList, boolean stream, String result) {
		if(itemList == null) {
			return;
		}
		List<String> newItemList = new ArrayList<String>(itemList);
		if(lastItemList != null && newItemList.containsAll(lastItemList)) {
			newItemList.removeAll(lastItemList);
		}

		lastItemList = new ArrayList<String>(itemList);

		// Streamed lists are filtered unless the summary contains "fansclub" or "mc10086", in any
		// case.
		if(stream && !caseObject.getSummary().toLowerCase().contains("fansclub") && !caseObject.getSummary().toLowerCase().contains("mc10086")) {
			caseObject.getRemark();
			newItemList = listFilter.filter(newItemList);
		}

		CaseNotifier.getInstance().notifyOnSingleCaseProgress(taskConfig, caseObject, (ArrayList<String>) newItemList);
	}

	/**
	 * Each value is forwarded only when non-empty and different from the last one sent; Q goes to
	 * case progress, N to section and E to final KPI. An empty value never resets the remembered
	 * one.
	 */
	final void reportParams(String valueQ, String valueN, String valueE) {
		if(!TextUtils.isEmpty(valueQ) && !valueQ.equals(reportValueQ)) {
			CaseNotifier.getInstance().notifyOnSingleCaseProgressKpi(taskConfig, caseObject, valueQ);
			reportValueQ = valueQ;
		}
		if(!TextUtils.isEmpty(valueN) && !valueN.equals(reportValueN)) {
			CaseNotifier.getInstance().notifyOnSingleSectionKpi(taskConfig, caseObject, valueN);
			reportValueN = valueN;
		}
		if(!TextUtils.isEmpty(valueE) && !valueE.equals(reportValueE)) {
			CaseNotifier.getInstance().notifyOnSingleCaseFinalKpi(taskConfig, caseObject, valueE);
			reportValueE = valueE;
		}
	}

	/**
	 * A null parameter set skips the call entirely.
	 */
	private void applyParameters() {
		if(taskConfig.getParameters() == null) {
			return;
		}
		Class<?>[] paramTypes = new Class<?>[ ]{
			Object[ ].class
        };
		try {
			setParameterMethod = capacityClass.getDeclaredMethod("setParameter", paramTypes);
			setParameterMethod.setAccessible(true);
			// setParameter takes one Object[]; the outer array is invoke's argument list, so the
			// method receives a one-element array holding getParameters(). Passing paramsArray
			// bare would spread its element as the argument instead.
			Object[ ] paramsArray = new Object[ ] {
				taskConfig.getParameters()
            };
			setParameterMethod.invoke(capacityInstance, new Object[ ] {
			                           paramsArray
		                         });
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	synchronized final void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * The Bundle is built inside the try, so an exception while building it also yields "fail"; a
	 * null returned by setup4test passes through as null.
	 */
	private String runSetup() {
		String setupRes = null;
		Class<?>[] paramTypes = new Class<?>[ ] {
			android.content.Context.class, Bundle.class
        };
		try {
			setup4testMethod = capacityClass.getDeclaredMethod("setup4test", paramTypes);
			setup4testMethod.setAccessible(true);
			taskBundle = createBundle();
			setupRes = (String) setup4testMethod.invoke(capacityInstance, new Object[] {
			                                              contextRef.get(), taskBundle
		                                                });
			LogManager.log("111---", "111----setupForTask-setupRes->" + setupRes);
		} catch(Exception e) {
			LogManager.log("111---", "111----setupForTask->" + e.getMessage());
			setupRes = "fail";
			e.printStackTrace();
		}
		return setupRes;
	}

	/**
	 * Chooses how to load by substring of dexPath: three apk names plus the video app use the
	 * shared loader cache, two capacities are bundled classes instantiated directly, and any other
	 * path gets a fresh loader.
	 */
	private void loadCapacity(Context contextObject, String dexPath,
	                          String fileDirPath) {
		LogManager.log("111---", "111----dexpath->" + dexPath);
		if(dexPath.contains("OTS_VideoTest.apk")) {
			initClassLoader(contextObject, dexPath, fileDirPath, null, "web_video");
		} else if(dexPath.contains("OTS_Browse.apk")) {
			initClassLoader(contextObject, dexPath, fileDirPath, null, "web_browse");
		} else if(dexPath.contains("OTS_LIVE_VIDEO_CAPACITY")) {
			// The instance only supplies the class; the constructor step below creates the one
			// that is used.
			Object door = new LiveVideoDoor();
			capacityClass = door.getClass();
		} else if(dexPath.contains("OTS_WEAKCOVER_CAPACITY")) {
			// nothing is loaded for this capacity
		} else if(dexPath.contains("OTS_UHDVIDEO_CAPACITY")) {
			Object uhdVideo = new CaseUHDVideo();
			capacityClass = uhdVideo.getClass();
		} else if(dexPath.contains("OTS_Web_SpeedTest.apk")) {
			initClassLoader(contextObject, dexPath, fileDirPath, null, "web_speedtest");
		} else if(dexPath.contains("OTS_Video_App.apk")) {
			initClassLoader(contextObject, dexPath, fileDirPath, null, "video_app");
		} else {
			ClassLoader parentLoader = ClassLoader.getSystemClassLoader();
			// Jar files get the app's class loader as parent so they can see app classes; other
			// files get the system loader.
			if(dexPath.endsWith(".jar")) {
				parentLoader = contextObject.getClassLoader();
			}

			try {
				capacityLoader = new CapacityClassLoader(this, dexPath, fileDirPath, null, parentLoader);
				capacityClass = capacityLoader.loadClass(caseObject.getTaskId());
				// Cloud-game loaders are recorded under the fixed key "cloudgame", but this branch
				// never reads the cache, so each construction creates a new loader.
				if(dexPath.contains("ots-cloudgame.jar")) {
					Map<String, DexClassLoader> cacheClassloaderMap = StatusManager.getInstance().getClassLoaderMap();
					Map<String, String> cacheClassloaderPath = StatusManager.getInstance().getClassLoaderPathMap();
					if(cacheClassloaderMap == null) {
						cacheClassloaderMap = new HashMap<String, DexClassLoader>();
					}
					if(cacheClassloaderPath == null) {
						cacheClassloaderPath = new HashMap<String, String>();
					}
					cacheClassloaderMap.put("cloudgame", capacityLoader);
					cacheClassloaderPath.put("capacityname", "cloudgame");
					cacheClassloaderPath.put("cloudgame", dexPath);
					StatusManager.getInstance().setClassLoaderMap(cacheClassloaderMap);
					StatusManager.getInstance().setClassLoaderPathMap(cacheClassloaderPath);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// Requires a public no-argument constructor on the loaded class.
			Constructor<?> constructor = capacityClass.getConstructor();
			capacityInstance = constructor.newInstance();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites $-separated result strings for http, httpupload, httpdownload, browse and video,
	 * replacing hidden fields with "--"; other capacity names pass all three values through
	 * unchanged. Too few fields throw an out-of-bounds exception that is not caught here.
	 */
	final void formatOutputPaths(String valueQ, String extraLabel,
	                             String valueN, String capacityName) {
		String itemValueQ = valueQ;
		String itemStrArrayN = extraLabel;
		String itemValueE = valueN;
		if(valueQ != null && !"".equals(valueQ) && !TextUtils.isEmpty(valueQ)) {
			String[ ] valueQArray = valueQ.split("\\$");
			if(capacityName.equalsIgnoreCase("http") || capacityName.equalsIgnoreCase("httpupload")
			           || capacityName.equalsIgnoreCase("httpdownload")) {
				// Example: Q "a$b$c$d$e" for http becomes "--$--$--$d$e", keeping fields 3 and 4.
				itemValueQ = "--" + "$" + "--" + "$" + "--" + "$" + valueQArray[3] + "$" + valueQArray[4];
			} else if(capacityName.equalsIgnoreCase("browse")) {
				itemValueQ = "--" + "$" + valueQArray[1] + "$" + "--" + "$" + "--" + "$" + valueQArray[4] + "$" + "--";
			} else if(capacityName.equalsIgnoreCase("video")) {
				itemValueQ = "--" + "$" + "--" + "$" + "--" + "$" + "--" + "$" + "--" + "$" + "--";
			}
		}

		// Tests itemValueQ, so when Q is null or empty the N and E values are forwarded unchanged.
		if(extraLabel != null && !"".equals(extraLabel) && !TextUtils.isEmpty(itemValueQ)) {
			String[ ] itemStrArrayNValue = extraLabel.split("\\$");
			if(capacityName.equalsIgnoreCase("http") || capacityName.equalsIgnoreCase("httpupload")
			           || capacityName.equalsIgnoreCase("httpdownload")) {
				itemStrArrayN = "--" + "$" + "--" + "$" + "--" + "$" + "--" + "$" + itemStrArrayNValue[4] + "$" + "--";
			} else if(capacityName.equalsIgnoreCase("browse")) {
				itemStrArrayN = "--" + "$" + "--" + "$" + "--" + "$" + itemStrArrayNValue[3] + "$" + "--";
			} else if(capacityName.equalsIgnoreCase("video")) {
				itemStrArrayN = "--" + "$" + "--" + "$" + "--" + "$" + "--" + "$" + "--" + "$" + itemStrArrayNValue[5];
			}
		}

		if(valueN != null && !"".equals(valueN) && !TextUtils.isEmpty(itemValueQ)) {
			String[ ] detailStrQ = valueN.split("\\$");
			if(capacityName.equalsIgnoreCase("http") || capacityName.equalsIgnoreCase("httpupload")
			           || capacityName.equalsIgnoreCase("httpdownload")) {
				itemValueE = "--" + "$" + "--" + "$" + "--" + "$" + "--" + "$" + "--";
			} else if(capacityName.equalsIgnoreCase("browse")) {
				itemValueE = "--" + "$" + detailStrQ[1] + "$" + "--" + "$" + "--" + "$" + "--" + "$" + "--";
			} else if(capacityName.equalsIgnoreCase("video")) {
				// For video, a single-field value becomes "--" and any longer one becomes five
				// "--" fields.
				if(detailStrQ.length == 1) {
					itemValueE = "--";
				} else {
					itemValueE = "--" + "$" + "--" + "$" + "--" + "$" + "--" + "$" + "--";
				}
			}
		}
		reportParams(itemValueQ, itemStrArrayN, itemValueE);
	}

	/**
	 * After this, later reflective calls hit a null class; their exceptions are caught and
	 * printed.
	 */
	public void release() {
		capacityClass = null;
		capacityInstance = null;
		taskBundle = null;
		if(caseObject != null) {
			caseObject.clearLteInfo();
			caseObject = null;
		}
		teardown4testMethod = null;
		setup4testMethod = null;
		stopTaskMethod = null;
		executeTestMethod = null;
		pauseMethod = null;
		resumeMethod = null;
	}

	/**
	 * Same as run(), on the caller's thread.
	 */
	public void start2() {
		run();
	}

	/**
	 * Blocks the caller through setup and execution; on success finished becomes false and stays
	 * so until setFinished(true) is called.
	 */
	public void run() {
		applyParameters();
		String setupRes = runSetup();
		if(setupRes == null || setupRes.toLowerCase().contains("fail")) {
			failed = true;
			finished = true;
			String errorMessage = "";
			// Only a case-sensitive "|fail" builds the message, from the text before the first
			// '|'. Example: "no sim|fail" gives the time followed by ": no sim".
			if(setupRes != null && setupRes.contains("|fail")) {
				String timeStr = DateUtils.formatDateTime(System.currentTimeMillis());
				String tempStr = setupRes.split("\\|")[0];
				errorMessage = timeStr + ": " + tempStr;
			}
		} else {
			failed = false;
			finished = false;
			executeTask();
			startBackgroundThread();
		}

	}

	/**
	 * Synchronized together with setFinished so a value written on one thread is seen by the
	 * polling thread.
	 */
	synchronized public boolean isFinished() {
		return finished;
	}

	/**
	 * The capacity's stopTask must take a single Object parameter; the int arrives boxed as an
	 * Integer.
	 */
	public void stopTask(int taskId) {
		Class<?>[ ] paramTypes = new Class<?>[ ] {
			Object.class
        };
		try {
			stopTaskMethod = capacityClass.getDeclaredMethod("stopTask", paramTypes);
			stopTaskMethod.setAccessible(true);
			stopTaskMethod.invoke(capacityInstance, new Object[ ] {
			                       Integer.valueOf(taskId)
		                       });
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Polls once per second. An interrupt restores the interrupt flag and returns early, so
	 * returning does not guarantee the task finished.
	 */
	public void waitUntilFinished() {
		while(!isFinished()) {
			try {
				Thread.sleep(1000);
			} catch(InterruptedException ignore) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
