/*
 * Turns zipped test-case and task packages into runnable work. A case archive is unzipped and its
 * case.json is parsed into a CellConfig. buildTask then wraps that config in a TaskRecord with
 * device settings, output paths and optional monitor or capture controllers, and resolveTaskApp
 * maps the case type to a plugin file and entry class; each record then becomes a
 * CaseExecutorThread. A task archive is unzipped and read from Task.json or, when
 * AppConstants.taskMode is 4, from Task.conf into a NetworkRecord. loadCaseInfo sets caseDir,
 * which parseCaseInfo reads, so parsing a case string on its own reuses whatever directory was
 * loaded last.
 */
package app.task;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.probe.CaseKey;
import app.log.LogManager;
import app.probe.model.CaseFile;
import app.probe.model.CellConfig;
import app.probe.model.CellEntry;
import app.probe.model.CellSummary;
import app.probe.model.NetworkRecord;
import app.probe.model.ReportFile;
import app.probe.model.TaskRecord;
import app.probe.model.UploadFile2;
import app.util.DateUtils;
import app.util.ZipUtils;
import com.chinamobile.ots.saga.download.FileUtils;
import com.chinamobile.ots.util.common.FileUtil2;
import constants.AppConstants;
import monitor.MonitorConfig;
import monitor.MonitorController;
import monitor.MonitorDefaults;
import ots.test.TestController;
import ots.test.TestOptions;
import storage.StoragePaths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskLoader {
	/**
	 * Copied into each TaskRecord and into output file names; the default "00000000" also decides
	 * the directory segment chosen in buildTask.
	 */
	private String deviceId;
	private String cycle;
	private String resultDir;
	private String operator;
	private String taskRoot;
	/**
	 * Handed to every CaseExecutorThread; stays null when the two-argument constructor is used.
	 */
	private CaseKey observer;

	private FileUtils sagaConfig;
	/**
	 * Held weakly, so context.get() can yield null once the Context is collected, and that null is
	 * then passed on to the controllers and runner threads.
	 */
	private WeakReference<Context> context;
	/**
	 * Written by loadCaseInfo and read by parseCaseInfo; while it is empty, the script paths set
	 * in parseCaseInfo stay empty.
	 */
	private String caseDir;

	public TaskLoader(Context context,FileUtils sagaConfig) {
		deviceId = "00000000";
		cycle = "0";
		operator = "";
		this.sagaConfig = null;
		this.context = new WeakReference<Context>(context);
		this.sagaConfig = sagaConfig;
		// Resolved once here; setResultDir replaces it, which also moves where loadCaseInfo unzips
		// cases.
		resultDir = StoragePaths.resolve(StoragePaths.RESULT_DIR);
		taskRoot = StoragePaths.resolve(StoragePaths.TASK_ROOT);
		caseDir = "";
	}

	public TaskLoader(Context context, FileUtils sagaConfig, CaseKey observer) {
		this(context, sagaConfig);
		this.observer = observer;
	}

	/**
	 * Fills a TaskRecord from the parsed case and the loader's current deviceId, cycle and
	 * operator, derives its output paths, optionally attaches monitor and capture controllers, and
	 * finishes through resolveTaskApp, so it can return null.
	 */
	private TaskRecord buildTask(CellConfig config, int caseNum,String taskItemname,String script) {
		TaskRecord taskInfo = new TaskRecord();
		taskInfo.setSummary(script);
		taskInfo.setRemark(taskItemname);
		taskInfo.setTestInfo(config);
		taskInfo.setIpAddress(deviceId);
		taskInfo.setNetType(cycle);
		taskInfo.setImsi(operator);
		taskInfo.setCount(caseNum);
		
		// Without sagaConfig the flags keep TaskRecord's own defaults, and those defaults then
		// decide whether the monitor and capture blocks below run.
		if (sagaConfig != null) {
			taskInfo.setWcdmaEnabled(sagaConfig.getVerifyChecksum());
			taskInfo.setLteEnabled(sagaConfig.getRetryOnFail());
			taskInfo.setCdmaEnabled(sagaConfig.getSilent());
			taskInfo.setGsmEnabled(sagaConfig.getLogEnabled());
			taskInfo.setNetOk(sagaConfig.getDebugMode());
			taskInfo.setSignalOk(sagaConfig.getCheckEnabled());
		}

		final long now = System.currentTimeMillis();
		// Any configured device id collapses to "11111111" for the directory, while fn keeps the
		// real id; e.g. id "A1", cell "42", cycle "3" gives fn "A1_42_3-<time>" under
		// taskRoot/11111111/<plmn>/<date>.
		String devId = deviceId;
		if (!devId.equals("00000000")){
			devId = "11111111";
		}
		final String fn = (deviceId + "_" + config.getCellId() + "_" + cycle
				+ "-" + DateUtils.formatDateTimeUnderscoreMillis(now));
		final String dir = taskRoot + File.separator + devId + File.separator
				+ taskInfo.getTestInfo().getPlmn() + File.separator
				+ DateUtils.formatDate(now);
		// The output directory and the fixed base paths are stored through these setters as named;
		// later consumers read them back under the same names.
		taskInfo.setEndTime(dir);
		taskInfo.setUploadTime(resultDir + File.separator);
		taskInfo.setResultCode(StoragePaths.BASE_DIR + StoragePaths.RESULT_CODE_PATH);
		taskInfo.setCellType(StoragePaths.BASE_DIR + StoragePaths.CELL_TYPE_PATH);
		taskInfo.setStartTime(StoragePaths.BASE_DIR + StoragePaths.START_TIME_PATH);
		// The flag tested here comes from sagaConfig.getSilent(); when set, the monitor writes fn
		// + ".monitor.csv" inside the dated output directory.
		if (taskInfo.isCdmaEnabled()) {
			final String name = fn + ".monitor.csv";
			MonitorConfig tmp1 = new MonitorConfig();
			tmp1.reportOutputPath = dir + File.separator + name;
			tmp1.reportDirectory = resultDir + File.separator;
			tmp1.recordInterval = MonitorDefaults.version;
			tmp1.executeFrequency = 2;
			tmp1.isConsum = true;
			tmp1.isDischarge = true;
			tmp1.isVillage = true;
			tmp1.languageCode = taskItemname;
			taskInfo.setWcdmaInfo(new MonitorController(context.get(), tmp1));
		}

		// The flag tested here comes from sagaConfig.getLogEnabled(); the report and output names
		// are relative names built from fn, and only the log path points into resultDir.
		if (taskInfo.isGsmEnabled()) {
			final String name = fn + ".pcap";
			TestOptions tmp = new TestOptions();
			tmp.reportPath = name + ".pcap.detail.csv";
			tmp.outputPath = name + ".pcap.summary.csv";
			tmp.logPath = resultDir + File.separator;
			taskInfo.setGsmInfo(new TestController(context.get(), tmp));
		}
		return resolveTaskApp(taskInfo);
	}

	/**
	 * Maps the case type stored in pci to a plugin file name (stored via setCellName) and an entry
	 * class (stored via setTaskId). If pci is null the call throws, the error is logged and null
	 * drops the whole task.
	 */
	private TaskRecord resolveTaskApp(TaskRecord task) {
		String PackageName = "";
		String CaseName = "";
		try {
			PackageName = task.getTestInfo().getPci().toLowerCase();
		} catch (Exception e) {
			LogManager.log("", "111---dispathCaseCapacity-get task item name--exception-->" + e.getMessage());
			return null;
		}
		// pci was lower-cased above, so the equalsIgnoreCase branches behave the same as the
		// equals branches.
		if (PackageName.equals("speedtest")) {
			CaseName = "OTS_Speedtest.apk";
			PackageName = "com.evrerel.speedtest.SpeedTestManager";

		} else if (PackageName.equals("ping")) {

			CaseName = "OTS_Ping.jar";
			PackageName = "com.evrerel.ping.PingActivity";

		} else if (PackageName.equals("ftpdownload")
				|| PackageName.equals("ftpupload")) {

			CaseName = "OTS_FTP.jar";
			PackageName = "com.evrerel.ftp.OTSFtpPlug";
		} else if (PackageName.equals("http")
				|| PackageName.equals("httpupload")
				|| PackageName.equals("httpdownload")) {

			CaseName = "OTS_Http.apk";
			PackageName = "com.evrerel.http.HttpActivity";

		} else if (PackageName.equals("reside")) {

			CaseName = "OTS_NetworkLingering.apk";
			PackageName = "com.evrerel.networklingering.NetWorkLingeringActivity";
		} else if (PackageName.equals("browse")) {
			CaseName = "OTS_Browse.apk";
			PackageName = "com.evrerel.browse.WebActivity";
		} else if (PackageName.equals("sms")) {
			CaseName = "OTS_SMS.apk";
			PackageName = "com.evrerel.sms.MainActivity";
		} else if (PackageName.equals("mms")) {
			CaseName = "OTS_MMS.apk";
			PackageName = "com.evrerel.mms.MainActivity";
		} else if (PackageName.equals("dial") || PackageName.equals("answer")) {
			CaseName = "OTS_Phone.apk";
			PackageName = "com.evrerel.phone.MainActivity";
		} else if (PackageName.equals("dialmos")
				|| PackageName.equals("answermos")) {
			CaseName = "OTS_MOSPhone.apk";
			PackageName = "com.chinamobile.ots.mosphone.MosMainActivity";
		} else if (PackageName.equals("email")) {
			CaseName = "OTS_Email.apk";
			PackageName = "com.evrerel.email.EmailActivity";
		} else if (PackageName.equals("ifly")) {
			CaseName = "OTS_Lingxi.apk";
			PackageName = "com.evrerel.lingxi.LingxiActivity";
		} else if (PackageName.equals("pcap")) {
			CaseName = "OTS_PCAP.apk";
			PackageName = "com.evrerel.ots_cap.MainActivity";
		} else if (PackageName.equalsIgnoreCase("traceroute")) {
			CaseName = "OTS_TraceRoute.jar";
			PackageName = "com.evrerel.ots.plugin.traceroute.OTSTraceRoutePlug";
		} else if (PackageName.equalsIgnoreCase("dns")) {
			CaseName = "OTS_DnsPlug.jar";
			PackageName = "com.evrerel.ots.plugin.OTSDnsPlug";
		} else if (PackageName.equalsIgnoreCase("libpcap")) {
			CaseName = "OTS_LibPCAP.apk";
			PackageName = "com.chinamobile.ots.stb.LibPcapActivity";
		} else if (PackageName.equalsIgnoreCase("monitor")) {
			CaseName = "OTS_Monitor.apk";
			PackageName = "com.evrerel.monitor.CasesMonitor";
		} else if (PackageName.equals("newdial")
				|| PackageName.equals("newanswer")) {
			CaseName = "OTS_NewPhone.apk";
			PackageName = "com.chinamobile.ots.newcall.MainActivity";
		} else if (PackageName.equals("smsquery")) {
			CaseName = "OTS_SMSQuery.apk";
			PackageName = "com.evrerel.sms.SMSQuery";
		} else if (PackageName.equals("smsreceive")) {
			CaseName = "OTS_SMSReceive.apk";
			PackageName = "com.evrerel.sms.SMSReceive";
		} else if (PackageName.equals("applist")) {
			CaseName = "OTS_Applist.apk";
			PackageName = "com.evrerel.ots.applist.ApplicationListActivity";
		} else if (PackageName.equals("uiautomator")) {
			CaseName = "OTS_UIAutomator.apk";
			PackageName = "com.chinamobile.ots.uiautomator.UIAutomatorEngine";
		} else if (PackageName.equals("video")) {
			CaseName = "OTS_VideoTest.apk";
			PackageName = "com.chinamobile.ots.videotest.OTS_VideoTestDoor";
		} else if (PackageName.equals("livevideo")
				|| PackageName.equals("livevideoui")) {
			// The capacity types carry only a name and an empty class name.
			CaseName = "OTS_LIVE_VIDEO_CAPACITY";
			PackageName = "";
		} else if (PackageName.equals("uhdvideo")
				|| PackageName.equals("uhdvideoui")) {
			CaseName = "OTS_UHDVIDEO_CAPACITY";
			PackageName = "";
		} else if (PackageName.equals("weakcover")) {
			CaseName = "OTS_WEAKCOVER_CAPACITY";
			PackageName = "";
		} else if(PackageName.equals("webspeedtest")) {
			CaseName = "OTS_Web_SpeedTest.apk";
			PackageName = "com.chinamobile.ots.webspeedtest.CaseWebSpeedTest";
		} else if (PackageName.equals("cdnsniffer")) {
			CaseName = "OTS_CDNSniffer.jar";
			PackageName = "com.evrerel.ots.cdn.CDNMainActivity";
		} else if (PackageName.equals("videoringtone")) {
			CaseName = "ots-videoringtone.jar";
			PackageName = "com.chinamobile.ots.videoringtone.view.VideoRingtoneActivity";
		}else if(PackageName.equals("cloudgametool")){
			CaseName = "ots-cloudgame.jar";
			PackageName = "com.chinamobile.ots.cloudgame.view.GameToolMainActivity";
		}else if(PackageName.equals("videoapp")){
			CaseName = "OTS_Video_App.apk";
			PackageName = "com.chinamobile.ots.videoapp.VideoAppDoor";
		}else {
			// An unknown type still returns the record, with both the file name and the class name
			// empty, rather than null.
			CaseName = "";
			PackageName = "";
		}

		task.setCellName(CaseName);
		task.setTaskId(PackageName);
		return task;
	}

	/**
	 * The second runner argument is always null here.
	 */
	private CaseExecutorThread createRunner(TaskRecord task) {
		return new CaseExecutorThread(context.get(), task, null,observer);
	}

	/**
	 * Each pass unzips and parses the file again, so every runner gets its own TaskRecord and
	 * controllers. Failed parses are skipped, so the list can be shorter than taskNum, and it is
	 * empty when taskNum is zero or less.
	 */
	public ArrayList<CaseExecutorThread> buildTaskRunners(File file,int caseNum, int taskNum,String taskItemname,String script) {
		ArrayList<CaseExecutorThread> list = new ArrayList<CaseExecutorThread>();

		for (int i = 0; i < taskNum; i++) {
			TaskRecord task = buildTaskFromFile(file,caseNum,taskItemname,script);
			if (task != null) {
				list.add(createRunner(task));
			}
		}

		return list;
	}

	//解析任务
	private TaskRecord buildTaskFromFile(File file,int caseNum,String taskItemname,String script) {
		// Null here means the case.json was missing, malformed or held a value of the wrong type.
		CellConfig config = loadCaseInfo(file);
		if (config == null) {
			return null;
		}
		return buildTask(config, caseNum, taskItemname,script);
	}

	/**
	 * Unzips into resultDir/<name without ".zip"> and parses case.json from there; the unzip
	 * result is not checked, so a failed unzip surfaces only as an unreadable case.json. caseDir
	 * drops the last four characters, so "c1.zip" gives resultDir/c1, and a name shorter than four
	 * characters throws.
	 */
	public CellConfig loadCaseInfo(File file) {
		String fileName = file.getName().replace(".zip", "");
		String srcPath = file.getAbsolutePath();
		ZipUtils.unzipEntries(srcPath, resultDir + File.separator + fileName, "");
		caseDir = resultDir+File.separator+file.getName().substring(0, file.getName().length() - 4);
		String testcaseInfo = "";
		//测试用例 下的case.json文件来解析用例的参数
		testcaseInfo = FileUtil2.readFile(caseDir + "/case.json", "");
		// Also sets caseDir as a side effect, so it must run before parseCaseInfo when the script
		// paths are needed.
		return parseCaseInfo(testcaseInfo);
	}
	
	/**
	 * 解析任务 之后 值设置给celllConfig
	 * 测试用例 下的case.json文件来解析值
	 */
	public CellConfig parseCaseInfo(String testcaseInfo) {
		// Key names match case-insensitively and land in CellConfig under the setters used below,
		// e.g. taskitemname goes to pci, version to rsrq and casenumber to earfcn; keys that are
		// absent leave empty strings or false.
		CellConfig celllConfig = null;
		celllConfig = new CellConfig();
		String cellId = "";
		String plmnId = "";
		boolean configFlag=false;
		String createTime = "";
		String pciStr ="";

	    String rsrpStr ="";
		String rsrqStr ="";
		String earfcnStr ="";

		String byteName = "";
		String ecgi = "";

		// Every setter runs after the key loop. Any failure, such as bad JSON or a non-String
		// value hitting a cast, returns null.
		try {
			JSONObject message = new JSONObject(testcaseInfo);
			Iterator<String> itr = message.keys();
			while (itr.hasNext()) {
				String str = itr.next();
				if (str.equalsIgnoreCase("basestandardnum")) {
					cellId = (String)message.get(str);
				} else if (str.equalsIgnoreCase("childfilename")) {
					plmnId = (String)message.get(str);
				} else if (str.equalsIgnoreCase("configflag")) {
					configFlag=(Boolean) message.get(str);
				}else if(str.equalsIgnoreCase("createtime")){
					createTime =(String)message.get(str);
				}else if(str.equalsIgnoreCase("taskitemname")){
					pciStr = (String)message.get(str);
				}else if(str.equalsIgnoreCase("testdomain")){
					rsrpStr = (String)message.get(str);
				}else if(str.equalsIgnoreCase("version")){
					rsrqStr = (String)message.get(str);
				}else if(str.equalsIgnoreCase("casenumber")){
					earfcnStr = (String)message.get(str);
				}
			}
 
			// The paths keep the case type's original case; e.g. caseDir "/r/c1" and taskitemname
			// "Ping" give "/r/c1/CasePing.json" and "/r/c1/Pingscript.txt".
			if (!TextUtils.isEmpty(caseDir)){
				byteName=caseDir+File.separator+"Case"+pciStr+".json";
			} else {
				byteName="";
			}
			if (!TextUtils.isEmpty(caseDir)) {
				ecgi=caseDir+File.separator+pciStr+"script.txt";
			} else {
				ecgi="";
			}
			celllConfig.setCellId(cellId);
			celllConfig.setPlmn(plmnId);
			celllConfig.setHasSim(configFlag);
			
			celllConfig.setTac(createTime);
			
			celllConfig.setPci(pciStr);
			celllConfig.setRsrp(rsrpStr);
			celllConfig.setRsrq(rsrqStr);
			celllConfig.setEarfcn(earfcnStr);
			
			celllConfig.setBand(byteName);
			celllConfig.setEcgi(ecgi);

		} catch (Exception e) {
			return null;
		}
		return celllConfig;
	}
		
	/**
	 * Parses the JSON already held by caseFile instead of unzipping, so the script paths come from
	 * the caseDir of the last loadCaseInfo call; the enb value is copied in only after a
	 * successful parse.
	 */
	private TaskRecord buildCaseTask(CaseFile caseFile, int caseNum,String taskItemname,String script) {
		//本地的每一个测试用例去解析 获取到每个用例的配置参数
		CellConfig cellconfig = parseCaseInfo(caseFile.getCaseInfo());
		//调用 buildTask 构建一个测试任务（配置测试任务参数）:设置taskinfo 用于给caseExecoutorth 构建与调度
		if (cellconfig == null) {
			return null;
		}
		cellconfig.setEnb(caseFile.getEnb());
		return buildTask(cellconfig, caseNum,taskItemname,script);
	}

	/**
	 * 	调度
	 *
	 */
	public ArrayList<CaseExecutorThread> buildRunnersFromCase(
			CaseFile caseFile, int caseNum, int taskNum,String taskItemname,String script) {
		// Parses caseFile once per pass, so each of the taskNum runners gets a separate record;
		// null results are dropped.
		ArrayList<CaseExecutorThread> list = new ArrayList<CaseExecutorThread>();

		for (int i = 0; i < taskNum; i++) {
			//加载用例 解析到每一个用例的配置文件，配置到测试任务
			TaskRecord task = buildCaseTask(caseFile,caseNum,taskItemname,script);
			if (task != null) {
				list.add(createRunner(task));
			}
		}
		return list;
	}

	/**
	 * Unzips into the task unzip directory and deletes the source zip whatever the unzip result,
	 * so a package that fails to unzip is gone and yields null. plmnID is a resolved directory
	 * path, not a network code.
	 */
	public NetworkRecord parseTaskPackage(File file) {
		String fileName = "";
		String plmnID = "";
		String unzipPath = StoragePaths.resolve(StoragePaths.TASK_UNZIP_DIR);

		plmnID = StoragePaths.resolve(StoragePaths.PLMN_TASK_DIR);

		fileName = file.getName().replace(".zip", "");
		String srcPath = file.getAbsolutePath();
		boolean unzipResult = ZipUtils.unzipEntries(srcPath, unzipPath + File.separator
				+ fileName, "");
		// The File object is still used for its name after this, which needs no file on disk.
		file.delete();
		if (unzipResult) {
			fileName = unzipPath + File.separator + file.getName().substring(0, file.getName().length() - 4);
			// 模式 4 读取 Task.conf，其余读取 Task.json
			if(AppConstants.taskMode!=4){
				return parseTaskJson(file, plmnID,unzipPath, fileName);
			}else{
				return parseTaskConf(file, unzipPath, plmnID, fileName);
			}
		}
		return null;
	}

	/**
	 * Keeps input order and skips packages that return null; every input file is deleted along the
	 * way.
	 */
	public List<NetworkRecord> parseTaskPackages(List<File> files) {
		List<NetworkRecord> list = new ArrayList<NetworkRecord>();
		for (File f : files) {
			NetworkRecord record = parseTaskPackage(f);
			if (record != null) {
				list.add(record);
			}
		}
		return list;
	}

	/**
	 * Each key is read in its own try, so a missing or wrongly typed key keeps its default
	 * (interval, execorder and repeattimes 1, the rest 0 or empty). If Task.json is missing or
	 * unparseable, root stays null, every read throws and is swallowed, and the record returns
	 * with defaults only and no items.
	 */
	private NetworkRecord parseTaskJson(File file, String plmnID, String unzipPath,String fileName){
		String contentTmp = FileUtil2.readFile(fileName+"/Task.json", null);
		NetworkRecord record = new NetworkRecord();
		record.setCellId(file.getAbsolutePath());
		JSONObject root = null;
		try {
			root = new JSONObject(contentTmp);
		} catch (JSONException e) {
		}
		long tmpTaskid = 0;
		try {
			tmpTaskid = root.getLong("taskid");
		} catch (Exception e) {}
		String tmpTaskname = "";
		try {
			tmpTaskname = root.getString("taskname");
		} catch (Exception e) {}
		int tmpExectype = 0;
		try {
			tmpExectype = root.getInt("exectype");
		} catch (Exception e) {}
		long tmpExectime = 0;
		try {
			tmpExectime = root.getLong("exectime");
		} catch (Exception e) {}
		int tmpResultType = 0;
		try {
			tmpResultType = root.getInt("resultType");
		} catch (Exception e) {}
		int tmpInterval = 1;
		try {
			tmpInterval = root.getInt("interval");
		} catch (Exception e) {}
		int tmpExecorder=1;
		try {
			tmpExecorder = root.getInt("execorder");
		} catch (Exception e) {}
		int tmpRepeattimes=1;
		try {
			tmpRepeattimes = root.getInt("repeattimes");
		} catch (Exception e) {}
		int tmpTaskitemnum=0;
		try {
			tmpTaskitemnum = root.getInt("taskitemnum");
		} catch (Exception e) {}
		int tmpExcuteid=0;
		try {
			tmpExcuteid = root.getInt("excuteid");
		} catch (Exception e) {}
		JSONArray items = null;
		int tmpHeartbeat=0;
		try {
			tmpHeartbeat = root.getInt("heartbeat");
		} catch (Exception e) {}

		String tmpTaskItemid="";

		String tmpScriptitem="";

		int tmpHbinterval=0;
		try {
			tmpHbinterval = root.getInt("hbinterval");
		} catch (Exception e) {}

		// The Task.json fields are stored through these setters as named, e.g. taskid into the
		// timestamp and excuteid into rsrp; readers of NetworkRecord must use the same pairing.
		record.setTimestamp(tmpTaskid);
		record.setOperator(tmpTaskname);
		record.setCellCount(tmpExectype);
		record.setDuration(tmpExectime);
		record.setBand(tmpResultType);
		record.setPci(tmpInterval);
		record.setEarfcn(tmpExecorder);
		record.setRsrq(tmpRepeattimes);
		record.setRssi(tmpTaskitemnum);
		record.setRsrp(tmpExcuteid);
		record.setSinr(tmpHeartbeat);
		record.setTxPower(tmpHbinterval);
		record.setPlmn(plmnID);
		record.setRemark(unzipPath+File.separator);
		try {
			items = root.getJSONArray("taskitem");
		} catch (JSONException e) {
		}
		// A missing taskitem array still returns the filled header record.
		if(items == null) return record;
		for (int i = 0; i < items.length(); i++) {			
			final UploadFile2 tmp = new UploadFile2(record);
			JSONObject object = (JSONObject) items.opt(i);
			
			try {
				tmpTaskItemid = object.getString("taskItemid");
			} catch (JSONException e) {}
			
			try {
				object.get("taskitemname");
			} catch (JSONException e) {}
			
			try {
				tmpScriptitem = object.getString("scriptitem");
			} catch (JSONException e) {}

			long taskid=record.getTimestamp();
			int taskitemid=0;
			try {
				taskitemid=Integer.parseInt(tmpTaskItemid);
			} catch (NumberFormatException e) {}

			
			tmp.fileName = tmpScriptitem;
			// Looks for SCRIPT_DIR/<scriptitem>.zip; e.g. "s7" gives SCRIPT_DIR/s7.zip. file is
			// left null when that zip is absent, so consumers must handle a null file.
			String seppath = StoragePaths.resolve(StoragePaths.SCRIPT_DIR);
			String destPath = seppath + File.separator + tmp.fileName
					+ ".zip";
			File fileObject = new File(destPath);
			
			if (fileObject.exists()) {
				tmp.file = fileObject;
			} else {
				tmp.file = null;
			}
			record.uploadFiles.add(tmp);
		}
		return record;
	}
	
	/**
	 * Reads Task.conf in place of Task.json; the record's cellId holds the unzipped directory, and
	 * priority goes to setValid, defaulting to false.
	 */
	private NetworkRecord parseTaskConf(File file,  String unzipPath,
			String plmnID,String fileName) {
        //读取 taskconf 文件
		String contentTmp = FileUtil2.readFile(
				fileName+"/Task.conf", null);
		NetworkRecord record = new NetworkRecord();
		record.setCellId(fileName);

		JSONObject root = null;
		try {
			root = new JSONObject(contentTmp);
		} catch (JSONException e) {
		}
		boolean tmpPriority = false;
		try {
			tmpPriority = root.getBoolean("priority");
		} catch (Exception e) {
			e.printStackTrace();
		}
		record.setValid(tmpPriority);
		ArrayList<CellEntry> cellList = new ArrayList<CellEntry>();
		JSONArray Sequenceinfo = null;

		try {
			Sequenceinfo = root.getJSONArray("sequenceinfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or invalid sequenceinfo counts as an empty sequence, so the record still gets
		// an empty entry list.
		if (Sequenceinfo == null) Sequenceinfo = new JSONArray();
		

		String select="";
		JSONArray cases=null;
		for (int i = 0; i < Sequenceinfo.length(); i++) {			
			final CellEntry tmp = new CellEntry(record);
			// Reset on every pass, so an entry without a caselist adds no summaries instead of
			// repeating the previous ones.
			cases=new JSONArray();
			List<CellSummary> caseSummary=new ArrayList<CellSummary>();

			try {
				JSONObject sequenceinfo = Sequenceinfo.getJSONObject(i);
				String caseamount=sequenceinfo.getString("caseamount");
				String executemode=sequenceinfo.getString("executemode");
				String executetime=sequenceinfo.getString("executetime");
				String order=sequenceinfo.getString("order");
				String precaseNo=sequenceinfo.getString("precaseNo");
				String prewait=sequenceinfo.getString("prewait");
				cases=sequenceinfo.getJSONArray("caselist");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (int j = 0; j < cases.length(); j++) {
				try {
					JSONObject Case = cases.getJSONObject(j);
					select=Case.getString("select");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				CellSummary s=new CellSummary(tmp,select);
				caseSummary.add(s);
			}

			cellList.add(tmp);

		} 
		record.setCellEntries(cellList);
		
		List<ReportFile> logs = new ArrayList<ReportFile>();
		record.setReportFiles(logs);

		// Every name in the case directory becomes a ReportFile whose name drops ".zip", e.g.
		// "c3.zip" gives "c3"; a missing directory makes list() return null, which is treated as
		// empty.
		File casesDir=new File(fileName+"/case/");
		String []scan=casesDir.list();
		if (scan == null) scan = new String[0];
		for(int k=0;k<scan.length; k++){
			ReportFile rf=new ReportFile(record);
			rf.file=new File(casesDir.toString()+"/"+scan[k]);
			rf.fileName=new File(casesDir.toString()+"/"+scan[k].replace(".zip","").trim()).getName();
			String name=new File(casesDir.toString()+"/"+scan[k].replace(".zip","").trim()).getName();
			logs.add(rf);
		}

		// These fixed header values match the Task.json defaults, with 1 in the slots for
		// interval, execorder and repeattimes.
		record.setTimestamp(0);
		record.setOperator("");
		record.setCellCount(0);
		record.setDuration(0);
		record.setBand(0);
		record.setPci(1);
		record.setEarfcn(1);
		record.setRsrq(1);
		record.setRssi(0);
		record.setRsrp(0);
		record.setSinr(0);
		record.setTxPower(0);
		record.setPlmn(plmnID);
		record.setRemark(unzipPath+File.separator);
		return record;
	}
	/**
	 * buildTask reads this when building each task, so it affects only tasks built after the call.
	 */
	public void setCycle(final String cycle) {
		this.cycle = cycle;
	}

	/**
	 * Also the directory that loadCaseInfo unzips into and derives caseDir from.
	 */
	public void setResultDir(String resultDir) {
		this.resultDir = resultDir;
	}

	/**
	 * Any value other than "00000000" switches buildTask's directory segment to "11111111".
	 */
	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Root of the per-device, per-plmn, per-date output directories created in buildTask.
	 */
	public void setTaskRoot(String taskRoot) {
		this.taskRoot = taskRoot;
	}

	/**
	 * Copied into each new TaskRecord through setImsi.
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}
}
