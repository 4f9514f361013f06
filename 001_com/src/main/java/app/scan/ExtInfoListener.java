/*
 * Mirrors a probe run's events into one ExtInfo. Before each case, its dns, ping or traceroute
 * status becomes "start-" plus the current millis, and after the case it becomes "finish".
 * Statuses already "N/A" are left alone, and each change is saved to the item's ext file. When the
 * whole run ends, the task is released, cleanupExt backs up and deletes the file if every status
 * is done, and the callback receives the interrupt flag.
 */
package app.scan;

import app.privitix.CaseListener;
import app.probe.CaseKey;
import app.probe.model.ExecuteCase;
import app.probe.model.NetworkRecord;
import app.probe.model.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ExtInfoListener implements CaseListener {

    private final FinishCallback callback;

    private final CaseKey task;

    private final ExtInfo info;

    /**
     * Set by onCaseInterrupt and cleared by onCaseStart. It is passed to the callback as its
     * finish flag.
     */
    boolean finished;

    /**
     * Type of the case most recently pre-started. onSingleCaseFinish uses it to pick which status
     * to mark, so each finish is credited to the last pre-started case.
     */
    String itemType;

    String itemId;

    ExtInfoListener(ExtInfo info,FinishCallback callback,CaseKey task){
        this.info = info;
        this.callback = callback;
        this.task = task;
        finished = false;
        itemType = "";
        itemId = "";
    }

    @Override
    public void onCaseStart(List<File> files) {
        finished = false;
        if (callback != null)
            callback.onStart();
    }

    @Override
    public void onSystemEvent(String specImsi, TaskRecord record) {

    }

    @Override
    public void onSingleCaseFinish(String... result) {
        // Types are compared case-insensitively. Any other type changes no status, but the ext
        // file is still rewritten.
        if(itemType.toLowerCase().equals("dns".toLowerCase())){
            if(!info.dnsStatus.equals("N/A")){
                info.dnsStatus = "finish";
            }
        }else if(itemType.toLowerCase().equals("ping".toLowerCase())){
            if(!info.pingStatus.equals("N/A")){
                info.pingStatus = "finish";
            }
        }else if(itemType.toLowerCase().equals("traceroute".toLowerCase())){
            if(!info.traceStatus.equals("N/A")){
                info.traceStatus = "finish";
            }
        }
        ExtInfoManager.saveExtInfo(info);
    }

    @Override
    public void onSingleCaseSectionKpi(TaskRecord record, String kpi) {

    }

    @Override
    public void onSingleCaseProgress(TaskRecord record, ArrayList<String> kpis) {

    }

    @Override
    public void onSingleCaseRange(NetworkRecord record, int min, int max) {

    }

    @Override
    public void onSingleCaseProgressKpi(TaskRecord record, String kpi) {

    }

    @Override
    public void onSingleCasePreStart(ExecuteCase caseInfo) {
        itemType = caseInfo.getCaseType();
        itemId = caseInfo.getCaseId();
        long currentTime = System.currentTimeMillis();
        if(itemType.toLowerCase().equals("dns".toLowerCase())){
            if(!info.dnsStatus.equals("N/A")){
                // The timestamp lets isExpired rerun a case that has been in progress for more
                // than three minutes.
                info.dnsStatus = "start-"+currentTime;
            }
        }else if(itemType.toLowerCase().equals("ping".toLowerCase())){
            if(!info.pingStatus.equals("N/A")){
                info.pingStatus = "start-"+currentTime;
            }
        }else if(itemType.toLowerCase().equals("traceroute".toLowerCase())){
            if(!info.traceStatus.equals("N/A")){
                info.traceStatus = "start-"+currentTime;
            }
        }
        ExtInfoManager.saveExtInfo(info);
    }

    @Override
    public void onSingleCaseFinalKpi(TaskRecord record, String kpi) {

    }

    @Override
    public void onSingleCaseStart(NetworkRecord record) {
    }

    @Override
    public void onCaseStop() {

    }

    @Override
    public void onCaseInterrupt() {
        finished = true;
    }

    @Override
    public void onCaseProgress(int progress) {

    }

    @Override
    public void onCaseFinish() {
        task.release();
        // Cleanup runs before the callback, so the ext file is already backed up and deleted by
        // the time the next item may start.
        ExtInfoManager.cleanupExt(info);
        if (callback != null) {
            callback.onFinish(finished, info);
        }
    }

}
