/*
 * Executes a batch of test cases on a worker thread. run() registers a phone-state receiver wired
 * to a PhoneCallListener, calls runTasks() and then unregisters. runTasks() turns each File or
 * CaseFile into CaseExecutorThreads through TaskLoader and runs them one after another. With
 * sequential false, each executor's run() is called inline and a finish notification is sent per
 * case. With sequential true, each executor is started on its own thread and an ExecuteCase result
 * is recorded instead. After a case, its executor is released. stop() sets a flag and interrupts
 * the tracked executors; waitUntilFinished() polls the finished flag.
 */
package app.task;

import android.content.Context;

import com.chinamobile.ots.engine.auto.executor.monitor.PhoneStateReceiver;
import com.chinamobile.ots.saga.download.FileUtils;
import com.chinamobile.ots.util.common.FileUtil2;

import app.probe.CaseKey;
import constants.AppConstants;
import app.device.info.InfoCollectorTask;
import app.probe.model.CaseFile;
import app.probe.model.ExecuteCase;
import app.probe.model.NetworkRecord;
import app.probe.model.TaskRecord;
import app.privitix.CaseNotifier;
import storage.StoragePaths;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 线程；在新线程中执行测试任务，避免长时间的阻塞。
 */
public final class TestSessionRunner implements Runnable {
    private WeakReference<Context> contextRef = null;
    /**
     * Package-private because PhoneCallListener reads it when tagging events.
     */
    CaseKey config = null;

    /**
     * 初始化。
     */
    public TestSessionRunner(Context context, CaseKey config) {
        this.config = config;
        initFields(context);
        sagaConfig = new FileUtils();
        sagaConfig.setSilent(AppConstants.silent);
        sagaConfig.setVerifyChecksum(AppConstants.verifyChecksum);
        sagaConfig.setRetryOnFail(config.isRetryOnFail());
        sagaConfig.setLogEnabled(false);
        engine = new TaskLoader(context, sagaConfig, config);
        // A custom task root and device id are used only when the package name is non-empty and
        // differs from a fixed default package name.
        if (config.getPackageName() != null && !config.getPackageName().equals("") && !config.getPackageName().equals("com.chinamobile.ots")) {
            engine.setTaskRoot(StoragePaths.resolve(StoragePaths.APP_TASK_DIR + File.separator + config.getPackageName()));
            engine.setDeviceId(config.getDeviceId());
        }
    }

    public TestSessionRunner(Context context, boolean isSilent, List<File> unzipedFiles, NetworkRecord record, CaseKey config) {
        this.config = config;
        initFields(context);
        sagaConfig = new FileUtils();
        sagaConfig.setSilent(true);
        sagaConfig.setVerifyChecksum(true);
        // Retry on failure is enabled only when the record's band is 0.
        sagaConfig.setRetryOnFail(record.getBand() == 0);
        sagaConfig.setLogEnabled(false);
        engine = new TaskLoader(context, sagaConfig, config);
        engine.setResultDir(StoragePaths.resolve(StoragePaths.RESULT_DIR));
        engine.setTaskRoot(StoragePaths.resolve(StoragePaths.TASK_DIR));
        // The engine is configured from the record: device id from the timestamp, cycle from RSRP
        // and the operator. The start index comes from RSRQ.
        engine.setDeviceId("" + record.getTimestamp());
        engine.setCycle("" + record.getRsrp());
        engine.setOperator(record.getOperator());
        taskIndex = record.getRsrq();

        files = unzipedFiles;
    }

    public final void startWithFiles(List<File> unzipedFiles, boolean isSilent) {
        sequential = isSilent;
        files = unzipedFiles;
        taskIndex = 1;
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * A null list becomes an empty one, so runTasks() iterates nothing instead of failing.
     */
    public final void startWithCases(List<CaseFile> unzipedFiles, boolean isSilent) {
        sequential = isSilent;
        pendingCases = (unzipedFiles == null) ? new ArrayList<CaseFile>() : unzipedFiles;
        taskIndex = 1;
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Keeps the files and taskIndex set by the record constructor; only the mode and the thread
     * are new.
     */
    public final void start3() {
        sequential = false;
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * After waitForExecutors() the list is null, so a later stop() only sets the flag.
     */
    public final void stop(int interruptCode) {
        stopped = true;
        if (executors == null) {
            return;
        }
        for (CaseExecutorThread executor : executors) {
            executor.interruptWith(interruptCode);
        }
    }

    /**
     * Polls every 800 ms, and returns at once if called before runTasks() sets finished to false.
     */
    public final void waitUntilFinished() {
        while (!finished) {
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
  	public final void run() {
  		FileUtil2.prepareDirectory(StoragePaths.BASE_DIR + File.separator + StoragePaths.WORK_DIR);
  		// The receiver is nulled after unregistering, so each run() creates a fresh receiver and
  		// listener.
  		if (phoneStateReceiver == null) {
  			phoneStateReceiver = new PhoneStateReceiver(contextRef.get());
  			phoneCallListener = new PhoneCallListener(this);
  	    }
  		phoneStateReceiver.setCallback(phoneCallListener);
  		phoneStateReceiver.register();
  		runTasks();
  		if (phoneStateReceiver != null) {
  			phoneStateReceiver.unregister();
  			phoneStateReceiver = null;
  		}
  	}

    private FileUtils sagaConfig = null;
    private int taskIndex = 0;
    private TaskLoader engine;
    private boolean stopped = false;
    private boolean finished = true;

    private List<CaseExecutorThread> executors;
    private List<File> files;
    private List<ExecuteCase> results;
    private List<CaseFile> pendingCases;
    private PhoneStateReceiver phoneStateReceiver;
    private PhoneCallListener phoneCallListener;
    private boolean sequential = false;

    /**
     * 初始化字段
     */
    private void initFields(Context context) {
        contextRef = new WeakReference<Context>(context);
        executors = new ArrayList<CaseExecutorThread>();
        results = new ArrayList<ExecuteCase>();
        stopped = false;
    }

    private void runTasks() {
        finished = false;
        int index = taskIndex;
        List<CaseExecutorThread> taskRunners = null;
        int runNum = 1;
        String preCaseId = "N/A";
        // Files take precedence over pendingCases when they are non-empty. If both are null, no
        // case runs, but the start and finish notifications are still sent.
        List<?> sourceList = (files != null && !files.isEmpty()) ? files : pendingCases;
        if (executors == null) {
            executors = new ArrayList<CaseExecutorThread>();
        } else {
            executors.clear();
        }
        if (results == null) {
            results = new ArrayList<ExecuteCase>();
        } else {
            results.clear();
        }
        // The start notification receives files even when the cases come from pendingCases.
        CaseNotifier.getInstance().notifyOnCaseStart(config, files);
        if (sourceList != null) {
            for (int fileCount = 0; fileCount < sourceList.size(); fileCount++) {
                Object task = sourceList.get(fileCount);
                if (task instanceof File) {
                    taskRunners = engine.buildTaskRunners((File) task, fileCount, index, config.getRunMode(), config.getPackageName());
                } else if (task instanceof CaseFile) {
                    taskRunners = engine.buildRunnersFromCase((CaseFile) task, fileCount, index, config.getRunMode(), config.getPackageName());
                }
                for (CaseExecutorThread runner : taskRunners) {
                    // This break leaves only the current item's runner loop. The next source item
                    // is still expanded, and with stopped set it reports the interrupt again.
                    if (stopped) {
                        CaseNotifier.getInstance().notifyOnCaseInterrupt(config);
                        break;
                    }
                    TaskRecord caseRecord = runner.getCaseInfo();
                    phoneCallListener.setTask(caseRecord);
                    executors.add(runner);
                    ExecuteCase result = new ExecuteCase();
                    result.setCaseId(caseRecord.getTestInfo().getCellId());
                    result.setCaseType(caseRecord.getTestInfo().getPci());
                    result.setCaseIndex(caseRecord.getCount());
                    result.setTotalCaseCount(sourceList.size());
                    if (!sequential) {
                        // Counts consecutive runs of the same cell id: for ids A then A, the
                        // repeat times are 1 then 2.
                        if (preCaseId.equals(caseRecord.getTestInfo().getCellId())) {
                            runNum++;
                        }
                        result.setRepeatTime(runNum);
                        CaseNotifier.getInstance().notifyOnSingleCasePreStart(config, result);
                    }
                    if (!stopped) {
                        // With sequential true, start() runs the case on its own thread and this
                        // loop does not wait for it. With false, run() executes inline and returns
                        // when the case is done.
                        if (sequential) {
                            runner.start();
                        } else {
                            runner.run();
                        }
                        if (!sequential) {
                            preCaseId = caseRecord.getTestInfo().getCellId();
                            // Passes the detail path (cellStatus), the summary path (taskName) and
                            // the collector output paths; the collector paths are empty strings
                            // when a collector is absent.
                            String signalResult = caseRecord.getCellStatus();
                            String SummaryFilePath = caseRecord.getTaskName();
                            String deviceInfoFilePath = "";
                            InfoCollectorTask infoTask = caseRecord.getLteInfo();
                            if (infoTask != null) {
                                deviceInfoFilePath = caseRecord.getLteInfo().getPath();
                            }
                            String cdmaDataFilePath = "";
                            if (caseRecord.getWcdmaInfo() != null) {
                                cdmaDataFilePath = caseRecord
                                        .getWcdmaInfo().getConfig().reportOutputPath;
                            }
                            String eventLoggerFilePath = "";
                            if (caseRecord.getGsmInfo() != null) {
                                eventLoggerFilePath = caseRecord.getGsmInfo().getOptions().reportPath;
                            }
                            CaseNotifier.getInstance().notifyOnSingleCaseFinish(config, signalResult, SummaryFilePath,
                                    deviceInfoFilePath, cdmaDataFilePath, eventLoggerFilePath);
                        } else {
                            result.setFlag(false);
                            results.add(result);
                        }
                        // Two 1 s pauses surround a System.gc() call between cases.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e2) {
                        }
                        System.gc();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e3) {
                        }
                        // Removes and releases the runner here, so waitForExecutors() does not
                        // visit it again.
                        if (executors != null && executors.contains(runner)) {
                            executors.remove(runner);
                            runner.release();
                        }
                        phoneCallListener.setTask(null);
                    } else {
                        CaseNotifier.getInstance().notifyOnCaseInterrupt(config);
                        break;
                    }
                }
            }
        }
        // Waits for each remaining executor, polling every 20 ms, releases it, and finally sets
        // the list to null.
        waitForExecutors();
        finished = true;
        if (taskRunners != null) {
            taskRunners.clear();
        }
        // When stopped, an interrupt notification goes out before the finish notification.
        if (stopped) {
            CaseNotifier.getInstance().notifyOnCaseInterrupt(config);
        }
        CaseNotifier.getInstance().notifyOnCaseFinish(config);
    }

    private void waitForExecutors() {
        if (executors == null) {
            return;
        }
        for (CaseExecutorThread executor : executors) {
            if (executor.isFinished()) {
                executor.release();
                continue;
            }
            while (!executor.isFinished()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                }
            }
            executor.release();
        }
        this.executors = null;
    }

}
