/*
 * Starts three kinds of project sync. Description and access requests build a URL from a
 * NetworkInfoHolder value, encrypt it and send an async GET handled by ProjectSyncCallback. Case
 * download is handed to a SyncCaseTask thread. Every method is synchronized on the manager, which
 * serializes only the building and submitting of requests, not the handling of their responses.
 */
package com.chinamobile.ots.saga.projectsync;

import app.probe.NetworkInfoHolder;
import app.log.LogManager;
import net.jalvovia.HttpClients;
import app.util.StringUtils2;

import com.chinamobile.ots.saga.projectsync.callback.SyncCallback;
import com.chinamobile.ots.saga.projectsync.callback.SyncListenerAdapter;

public final class ProjectSyncManager {
    public final synchronized void syncProjectDesc(String desc, SyncCallback callback) {

        String realUrl = NetworkInfoHolder.carrier + desc;
        String encryptionUrl = StringUtils2.encrypt(realUrl);
        LogManager.log("", "111---sync project-desc url-->" + realUrl);
        LogManager.log("", "111---sync project-desc url--enctyption-->" + encryptionUrl);

        // The prefix that begins the URL is also given to the callback, which uses it to decrypt
        // the response body.
        ProjectSyncCallback projectSyncCallback = new ProjectSyncCallback(NetworkInfoHolder.carrier, callback);

        HttpClients.getAsyncClient().get(encryptionUrl, projectSyncCallback);


    }

    public final synchronized void syncProjectAccess(String prjcode, String region, SyncCallback callback) {

        String realUrl = NetworkInfoHolder.networkType + "prjcode=" + prjcode + "&region=" + region;
        String encryptionUrl = StringUtils2.encrypt(realUrl);

        LogManager.log("", "111---sync project-access url-->" + realUrl);
        LogManager.log("", "111---sync project-access url--enctyption-->" + encryptionUrl);

        ProjectSyncCallback projectSyncCallback = new ProjectSyncCallback(NetworkInfoHolder.networkType, callback);

        HttpClients.getAsyncClient().get(encryptionUrl, projectSyncCallback);
    }

    public final synchronized void syncProjectCases(String projectCode, String region, String serviceType, String group, String[] tcnames, String saveProjectPath, SyncListenerAdapter callback) {

        // The thread is started and the method returns at once; results arrive through callback on
        // that thread.
        new SyncCaseTask(this,callback,tcnames,projectCode,region,serviceType,group,saveProjectPath).start();

    }


}
