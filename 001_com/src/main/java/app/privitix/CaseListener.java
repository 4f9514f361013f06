/*
 * Callback contract for one dial-test run. CaseNotifier calls these methods on every listener
 * registered under a CaseKey, on the thread that raised the event, while holding the notifier's
 * lock. A slow callback therefore stalls dispatch for every other key as well.
 */
package app.privitix;

import app.probe.model.ExecuteCase;
import app.probe.model.NetworkRecord;
import app.probe.model.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拨测单项任务监听接口
 */
public interface CaseListener {
    /** 当拨测单项开始执行时触发此回调。 */
    void onSingleCaseStart(NetworkRecord record);

    /** 当单项拨测结束时触发此回调。 */
    void onSingleCaseFinish(String... results);

    /** 当拨测进度发生变化时触发此回调。 */
    void onCaseProgress(int percent);

    /** 当拨测过程中某个测试需要更新进度时触发此回调。 */
    void onSingleCaseProgress(TaskRecord task, ArrayList<String> keys);

    /** 当拨测开始时触发此回调。 */
    void onCaseStart(List<File> remoteFiles);

    /** 当拨测单项任务预备测试时触发此回调。 */
    void onSingleCasePreStart(ExecuteCase executeCase);

    /**
     * Receives the record with startIndex and endIndex exactly as passed to
     * CaseNotifier.notifyOnSingleCaseRange; no log line goes with this event.
     */
    void onSingleCaseRange(NetworkRecord record, int startIndex, int endIndex);

    /** 当某一拨测项需要报告分段KPI时触发此回调。 */
    void onSingleCaseSectionKpi(TaskRecord taskRecord, String kpiInfo);

    /** 当某一拨测项执行过程中需要报告进度KPI时触发此回调。 */
    void onSingleCaseProgressKpi(TaskRecord taskRecord, String kpiInfo);

    /** 当某一拨测项需要报告最终KPI时触发此回调。 */
    void onSingleCaseFinalKpi(TaskRecord taskRecord, String kpiInfo);

    /** 当某一拨测项执行过程中发生系统事件时触发此回调。 */
    void onSystemEvent(String eventDesc, TaskRecord taskRecord);

    /** 当拨测停止时触发此回调。 */
    void onCaseStop();

    /** 当拨测被中断时触发此回调。 */
    void onCaseInterrupt();

    /** 当拨测完成时触发此回调。 */
    void onCaseFinish();
}
