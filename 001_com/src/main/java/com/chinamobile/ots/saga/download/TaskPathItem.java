package com.chinamobile.ots.saga.download;

/**
 * One test plan the server asks the probe to run, as listed in a heartbeat answer
 * ("planid,name,path"): its id, its name and the path of its archive on the server.
 */
public class TaskPathItem {
    private final String planId;
    private final String planName;
    private final String filePath;

    public TaskPathItem(String planId, String planName, String filePath) {
        this.planId = planId;
        this.planName = planName;
        this.filePath = filePath;
    }

    public String getPlanId() {
        return planId;
    }

    public String getFilePath() {
        return filePath;
    }
}
