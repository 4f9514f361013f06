/*
 * Runs on the thread started by FileUtils.downloadAll and downloads one archive per TaskPathItem,
 * one after another. Progress goes to the DataCallback in a fixed order: the item count through
 * onCode, the plan id through onData after each attempt, and finally the map from item to saved
 * path through onHeaders.
 */
package com.chinamobile.ots.saga.download;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.LogManager;
import app.probe.ProbeServer;
import app.probe.UserProfileHolder;
import com.chinamobile.ots.saga.callback.DataCallback;
import app.util.StringUtils2;

/**
 * Background job that downloads the files of the given plans.
 */
final class DownloadTask2 implements Runnable {
    private String appId;
    private String password;
    private DataCallback listener;
    private ArrayList tasks;
    private String saveDir;

    DownloadTask2(ArrayList tasks, DataCallback listener, String appId, String password, String saveDir) {
        this.tasks = tasks;
        this.listener = listener;
        this.appId = appId;
        this.password = password;
        this.saveDir = saveDir;
    }

    @Override
    public final void run() {
        String taskDownloadPath;
        Map taskDownloads = new HashMap();
        ArrayList downloadFails = new ArrayList();
        // Works on a copy, so changes to the caller's list during the run do not change the loop.
        ArrayList taskDataCloneList = new ArrayList(this.tasks);
        // For an empty list onCode is skipped, but onHeaders is still called with an empty map.
        if (taskDataCloneList.size() > 0) {
            this.listener.onCode(taskDataCloneList.size());
        }
        for (int i = 0; i < taskDataCloneList.size(); i++) {
            taskDownloadPath = null;
            TaskPathItem taskData = (TaskPathItem) taskDataCloneList.get(i);
            // The saved file name is the last path segment; for example, "a/b/plan.zip" gives
            // "plan.zip".
            String[] paths = taskData.getFilePath().split("/");

            String json = ProbeServer.buildQuery(this.appId, this.password, UserProfileHolder.city + "&planid=" + taskData.getPlanId());
            try {
                taskDownloadPath = FileUtils.downloadTaskFile(StringUtils2.encrypt(json), paths[paths.length - 1], this.saveDir);
                // A null path means the download or the unzip check failed, so that item is left
                // out of the map.
                if (taskDownloadPath != null) {
                    taskDownloads.put(taskData, taskDownloadPath);
                }
            } catch (Exception e) {
                downloadFails.add(taskDownloadPath);
                LogManager.log("", "111---task file download fail->" + e.getLocalizedMessage());
            }
            // Called for every item, whether its download succeeded or failed.
            this.listener.onData(taskData.getPlanId());
        }
        this.listener.onHeaders(taskDownloads);
    }
}
