package app.update2;

import android.content.Context;

import com.chinamobile.ots.mc10086.activity.TestProgressListener;
import com.chinamobile.ots.saga.ipsearch.entity.IpSearchClient;
import com.chinamobile.ots.util.common.NetworkUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.privitix.CaseListener;
import app.probe.CaseKey;
import app.probe.model.ExecuteCase;
import app.probe.model.NetworkRecord;
import app.probe.model.TaskRecord;
import permission.StoragePaths;

/**
 * Runs the speed test of the 10086 screens: the case archives of the task case folder
 * (StoragePaths.planPath + taskCaseName), one after the other once a screen listens, passing the engine's events on to
 * the screen. A case's progress KPI ends in its progress in percent, its section KPI starts with the
 * current rate; the final KPIs of the download (03001), web (02001) and video (02011) capacities are
 * the results. After each case StoragePaths.flag tells whether Wi-Fi is still up.
 */
public final class McTestManager implements CaseListener {
    private Context context;
    private TestProgressListener listener;
    private CaseKey key;
    private long startTestTime;
    private List<String> archives = new ArrayList<String>();
    private final List<String> downloadResults = new ArrayList<String>();
    private final List<String> webResults = new ArrayList<String>();
    private final List<String> videoResults = new ArrayList<String>();
    private String currentCase = "";
    private int ended;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        File[] files = new File(StoragePaths.planPath + StoragePaths.taskCaseName).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".zip")) {
                    archives.add(file.getAbsolutePath());
                }
            }
        }
    }

    /** Attaches the screen and starts the test, which reports to it from then on. */
    public void setListener(TestProgressListener listener) {
        this.listener = listener;
        run(archives);
    }

    public long getStartTestTime() {
        return startTestTime;
    }

    /** Runs again from the case that was interrupted (the executeNum-th) to the end. */
    public void restart(String capacityId, int capacityNum, int executeNum) {
        int from = Math.min(Math.max(executeNum - 1, 0), archives.size());
        ended = from;
        run(archives.subList(from, archives.size()));
    }

    public void stop() {
        if (key != null) {
            key.stopCase(0);
        }
    }

    private void run(List<String> paths) {
        startTestTime = System.currentTimeMillis();
        key = new CaseKey(context);
        key.setListener(this);
        new IpSearchClient(context, key).upload(new ArrayList<String>(paths), false, false);
    }

    private static String number(String kpi, int field) {
        if (kpi == null) {
            return null;
        }
        String[] parts = kpi.split("\\$");
        String value = parts[field < 0 ? parts.length - 1 : field].replaceAll("\\(.*\\)", "").trim();
        return value.matches("-?\\d+(\\.\\d+)?") ? value : null;
    }

    @Override
    public void onCaseStart(List<File> files) {
    }

    @Override
    public void onSingleCasePreStart(ExecuteCase executeCase) {
        currentCase = executeCase.getCaseId();
        if (listener != null) {
            listener.onSingleCaseStart(currentCase);
        }
    }

    @Override
    public void onSingleCaseProgressKpi(TaskRecord taskRecord, String kpiInfo) {
        String progress = number(kpiInfo, -1);
        if (progress != null && listener != null) {
            listener.setCurrentProgress(progress);
            listener.onSingleCaseProgress();
        }
    }

    @Override
    public void onSingleCaseSectionKpi(TaskRecord taskRecord, String kpiInfo) {
        String flow = number(kpiInfo, 0);
        if (flow != null && listener != null) {
            listener.setCurrentFlow(flow);
        }
    }

    @Override
    public void onSingleCaseFinalKpi(TaskRecord taskRecord, String kpiInfo) {
        if (currentCase.contains("03001")) {
            downloadResults.add(kpiInfo);
        } else if (currentCase.contains("02001")) {
            webResults.add(kpiInfo);
        } else if (currentCase.contains("02011")) {
            videoResults.add(kpiInfo);
        }
    }

    @Override
    public void onSingleCaseFinish(String... results) {
        ended++;
        StoragePaths.flag = NetworkUtil2.isWifiAvailable(context) ? 1 : 0;
        if (listener != null) {
            listener.onSingleCaseFinish(currentCase, ended, archives.size());
        }
    }

    @Override
    public void onCaseFinish() {
        key.release();
        if (listener != null) {
            listener.setResultDataList(downloadResults, webResults, videoResults);
            listener.onCaseFinish();
        }
    }

    @Override
    public void onSingleCaseStart(NetworkRecord record) {
    }

    @Override
    public void onCaseProgress(int percent) {
    }

    @Override
    public void onSingleCaseProgress(TaskRecord task, ArrayList<String> keys) {
    }

    @Override
    public void onSingleCaseRange(NetworkRecord record, int startIndex, int endIndex) {
    }

    @Override
    public void onSystemEvent(String eventDesc, TaskRecord taskRecord) {
    }

    @Override
    public void onCaseStop() {
    }

    @Override
    public void onCaseInterrupt() {
    }
}
