/*
 * Keeps one lazily created shared instance that holds a list of result strings. addExcueteResult
 * installs a list, and setExcueteResult appends to it.
 */
package com.chinamobile.ots.nativemethod;

import java.util.List;

public class PingTaskInfo {

    private static final String TAG = "PingTaskInfo";

    private List<String> excueteResult;

    private static PingTaskInfo instance;

    /**
     * The method is synchronized, so threads that call it at the same time still get the same
     * single instance.
     */
    public static synchronized PingTaskInfo getInstance() {
        if (instance == null) {
            instance = new PingTaskInfo();
        }
        return instance;
    }

    public void addExcueteResult(List<String> lists) {
        excueteResult = lists;
    }

    public List<String> getExcueteResult() {
        return excueteResult;
    }

    /**
     * Adds to the installed list object itself, so whoever passed that list sees the new entry.
     * Before any list is installed, the result is dropped.
     */
    public void setExcueteResult(String result) {
        if (excueteResult != null) {
            excueteResult.add(result);
        }
    }

}
