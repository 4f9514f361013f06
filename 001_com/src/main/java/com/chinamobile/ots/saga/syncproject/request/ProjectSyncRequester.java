/*
 * Turns each project sync call into a request on the projectsync package's ProjectSyncManager,
 * which is a different class from the syncproject one of the same name. Every request method wraps
 * the given SyncProjectListenerAdapter in a new SyncListenerAdapter and passes it along with the
 * request arguments. The one httpClient built in the constructor serves every request.
 */
package com.chinamobile.ots.saga.syncproject.request;

import com.chinamobile.ots.saga.projectsync.ProjectSyncManager;
import com.chinamobile.ots.saga.projectsync.callback.SyncListenerAdapter;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectListenerAdapter;

/**
 * 用于向Server发起请求，同步项目信息
 */
public final class ProjectSyncRequester {

    private ProjectSyncManager httpClient;
    /**
     * Replaced on each request, so after overlapping calls it refers only to the latest call's
     * adapter.
     */
    private SyncListenerAdapter adapter;

    /**
     * One ProjectSyncManager serves the description, access and case requests alike.
     */
    public ProjectSyncRequester() {
        httpClient = new ProjectSyncManager();
    }

    /**
     * 同步项目描述信息
     * 
     * @param projectCode 项目代码
     * @param listener 监听器
     */
    public final void requestProjectDesc(String projectCode, SyncProjectListenerAdapter listener) {
        adapter = new SyncListenerAdapter();
        adapter.setListener(listener);
        httpClient.syncProjectDesc(projectCode, adapter);
    }

    /**
     * 同步测试项准入条件信息
     * 
     * @param projectCode 项目代码
     * @param region 区域
     * @param listener 监听器
     */
    public final void requestProjectAccess(String projectCode, String region, SyncProjectListenerAdapter listener) {
        adapter = new SyncListenerAdapter();
        adapter.setListener(listener);
        httpClient.syncProjectAccess(projectCode, region, adapter);
    }

    /**
     * 同步多条测试脚本
     */
    public final void requestProjectCase(String projectCode, String region, String stype, String group, String[] caseNames,
            String savePath, SyncProjectListenerAdapter listener) {
        adapter = new SyncListenerAdapter();
        adapter.setListener(listener);
        // caseNames goes through as an array, so several scripts are requested in one call.
        httpClient.syncProjectCases(projectCode, region, stype, group, caseNames, savePath, adapter);
    }
}
