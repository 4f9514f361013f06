/*
 * Runs a list of NetworkRecord cases one after another on a background thread. startWithFiles()
 * parses the task packages, creates one TestSessionRunner per case with that case's files and
 * starts this Runnable. run() sends status code "101" before each case and "103" after it, and
 * optionally runs a periodic "102" upload while the case runs. It reports overall and per-case
 * progress through CaseNotifier. The order follows the iteration of a HashMap, not the order of
 * the parsed list. stop() sets a flag, interrupts every runner and then blocks until run() has
 * marked itself idle.
 */
package app.task;

import android.content.Context;

import app.probe.CaseKey;
import constants.AppConstants;
import app.probe.model.NetworkRecord;
import app.probe.model.ReportFile;
import app.probe.model.UploadFile2;
import app.privitix.CaseNotifier;
import storage.StoragePaths;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SessionSequencer implements Runnable {
    private WeakReference<Context> contextRef;
    private List<NetworkRecord> cases;
    private List<File> files;
    private boolean idle = true;
    private boolean stopRequested = false;
    private Map<TestSessionRunner, NetworkRecord> sessionMap = null;
    private ReportSender reportHelper;
    private List<TestSessionRunner> runners;
    private TaskLoader engine;
	private CaseKey config = null;

    private SessionSequencer(Context contextRef) {

        this.contextRef = new WeakReference(contextRef);
        engine = new TaskLoader(contextRef, null, config);
        engine.setResultDir(StoragePaths.resolve(StoragePaths.RESULT_DIR));
        engine.setTaskRoot(StoragePaths.resolve(StoragePaths.TASK_DIR));
        reportHelper = new ReportSender(contextRef);
        idle = true;
        stopRequested = false;
        runners = new ArrayList();
        sessionMap = new HashMap();

    }

    public SessionSequencer(Context contextRef, CaseKey config) {
        this(contextRef);
        this.config = config;
    }

    public final void startWithFiles(List<File> files) {
        this.files = files;
        cases = engine.parseTaskPackages(files);

        for (NetworkRecord networkCase : cases) {
            List<File> lstFiles = new ArrayList();
            // For appType 4 the files come from reportFiles, otherwise from uploadFiles; entries
            // with a null file are skipped.
            if (AppConstants.appType == 4) {
                for (ReportFile rf : networkCase.reportFiles) {
                    if (rf.file != null) {
                        lstFiles.add(rf.file);
                    }
                }

            } else {
                for (UploadFile2 uploadFile : networkCase.uploadFiles) {

                    if (uploadFile.file != null) {
                        lstFiles.add(uploadFile.file);
                    }
                }
            }

            TestSessionRunner sessionRunner = new TestSessionRunner(contextRef.get(), true, lstFiles, networkCase, config);
            runners.add(sessionRunner);
            sessionMap.put(sessionRunner, networkCase);
        }
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Polls every 50 ms. Because idle starts true, the call returns at once if run() has not
     * started yet.
     */
    public final void stop(int interruptCode) {
        stopRequested = true;
        for (TestSessionRunner runner : runners) {
            runner.stop(interruptCode);
        }
        while (!isIdle()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void run() {
        int index = 1;
        Map sessionMap = this.sessionMap;
        idle = false;
        CaseNotifier.getInstance().notifyOnCaseProgress(config, sessionMap.size());
        // The stop flag is checked before each entry, and again after the "101" report.
        for (Iterator iterator = sessionMap.entrySet().iterator(); iterator.hasNext() && !stopRequested; ) {
            Map.Entry entry = (Map.Entry) iterator.next();
            TestSessionRunner sessionRunner = (TestSessionRunner) entry.getKey();
            NetworkRecord networkCase = (NetworkRecord) entry.getValue();
            CaseNotifier.getInstance().notifyOnSingleCaseRange(config, networkCase, index, sessionMap.size());
            String whPath = "";
            if (AppConstants.appType == 4) {
                if (networkCase.reportFiles != null && !networkCase.reportFiles.isEmpty()) {
                    whPath = networkCase.reportFiles.get(0).fileName;
                }
            } else {
                if (networkCase.uploadFiles != null && !networkCase.uploadFiles.isEmpty()) {
                    whPath = networkCase.uploadFiles.get(0).fileName;
                }
            }
            // Record fields are reused as report values: operator, RSRP, timestamp, plus the first
            // file name as the path.
            reportHelper.send(networkCase.getOperator(), networkCase.getRsrp() + "", "101", networkCase.getTimestamp() + "", whPath, config.getUid(), config.getProbeId(), config.getAuthCookie());
            if (stopRequested) {
                break;
            } else {

                // The runner executes on its own thread. Its waitUntilFinished() returns at once
                // while its finished flag is still true, which lasts until its runTasks() begins;
                // the 1000 ms pause comes before that wait.
                sessionRunner.start3();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // getSinr() == 1 turns on the periodic upload, with getPci() as the interval; the
                // same value later sets the pause between cases.
                if (networkCase.getSinr() == 1) {
                    String param = reportHelper.buildPayload(networkCase.getOperator(), networkCase.getRsrp() + "", "102", networkCase.getTimestamp() + "", whPath, config.getUid(), config.getProbeId(), config.getAuthCookie());
                    reportHelper.startUpload(param, networkCase.getPci());
                }
                sessionRunner.waitUntilFinished();
                if (networkCase.getSinr() == 1) {
                    reportHelper.cancel();
                }

                reportHelper.send(networkCase.getOperator(), networkCase.getRsrp() + "", "103", networkCase.getTimestamp() + "", whPath, config.getUid(), config.getProbeId(), config.getAuthCookie());
                CaseNotifier.getInstance().notifyOnSingleCaseStart(config, networkCase);
                ++index;
                try {
                    // getPci() is also the delay in milliseconds before the next case starts.
                    Thread.sleep(networkCase.getPci());
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }

        // Setting idle lets a blocked stop() return.
        idle = true;
        CaseNotifier.getInstance().notifyOnCaseStop(config);
    }

    private synchronized boolean isIdle() {
        return idle;
    }

}
