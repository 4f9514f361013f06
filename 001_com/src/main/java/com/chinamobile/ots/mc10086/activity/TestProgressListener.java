/*
 * Callbacks for reporting test progress: the current flow and progress text, the start, progress
 * and end of single cases, the end of all cases, and the final result lists for the full,
 * download, web and video tests.
 */
package com.chinamobile.ots.mc10086.activity;

import java.util.List;

public interface TestProgressListener {
    abstract void setCurrentFlow(String flow_str);

    abstract void setCurrentProgress(String progress_str);

    abstract void onSingleCaseStart(String caseName);

    abstract void onSingleCaseProgress();

    abstract void onCaseFinish();

    abstract void setLastAllFlow(String allFlow, List<String> fullTestResultList);

    abstract void setResultDataList(List<String> downloadTestResultList, List<String> webTestResultList,
                                    List<String> videoTestResultList);

    abstract void onSingleCaseFinish(String caseId, int ended, int caseCount);
}
