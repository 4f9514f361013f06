/*
 * Gives one shared entry point for three project syncs: description, access conditions and test
 * cases. Each sync method wraps the caller's listener in a SyncProjectListenerAdapter tagged with
 * the request kind and passes it to the single ProjectSyncRequester built in the constructor.
 * getInstance creates the instance lazily. initialize first creates the SyncProjectRegistry
 * singleton, and reset drops the instance so the next getInstance builds a new manager and
 * requester.
 */
package com.chinamobile.ots.saga.syncproject;

import com.chinamobile.ots.saga.syncproject.bean.ProjectCaseRequestBean;
import com.chinamobile.ots.saga.syncproject.core.ProjectSyncParams;
import com.chinamobile.ots.saga.syncproject.core.SyncProjectRegistry;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectAccessListener;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectCaseListener;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectDescListener;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectListenerAdapter;
import com.chinamobile.ots.saga.syncproject.request.ProjectSyncRequester;

import java.util.ArrayList;

/**
 * 用于同步项目信息
 */
public class ProjectSyncManager {

    private ProjectSyncRequester requester;
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * manager.
     */
    private static volatile ProjectSyncManager instance;

    private ProjectSyncManager() {
        requester = new ProjectSyncRequester();
    }

    public static ProjectSyncManager getInstance() {
        // Copied to a local so the volatile field is read once on the fast path; the second check
        // inside the lock stops two threads that both saw null from each building a manager.
        ProjectSyncManager result = instance;
        if (null == result) {
            synchronized (ProjectSyncManager.class) {
                result = instance;
                if (null == result) {
                    result = new ProjectSyncManager();
                    instance = result;
                }
            }
        }
        return result;
    }

    public static ProjectSyncManager initialize(ProjectSyncParams params) {
        SyncProjectRegistry.getInstance();
        return getInstance();
    }

    /**
     * Not synchronized, and callers already holding the old instance keep using it and its
     * requester.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * 同步测试脚本，可通过重写 SyncProjectCaseListener 的onSyncProjectCaseFinish()方法对同步结果进行处理
     * 
     * @param bean 参数Bean
     * @param listener 监听器
     */
    public final void syncProjectCase(ProjectCaseRequestBean bean, SyncProjectCaseListener listener) {
        // A null bean finishes at once with two empty lists and sends no request; a null listener
        // is then simply skipped.
        if (null == bean) {
            if (null != listener) {
                listener.onSyncProjectCaseFinish(new ArrayList(), new ArrayList());
            }
            return;
        }

        SyncProjectListenerAdapter adapter = new SyncProjectListenerAdapter("type_case");
        adapter.setCaseListener(listener);
        requester.requestProjectCase(bean.projectCode, bean.region, bean.stype, bean.group, bean.caseName, bean.savePath, adapter);
    }

    /**
     * 同步项目描述信息，结果通过 SyncProjectDescListener 回调
     * 
     * @param projectCode 项目代码
     * @param listener 监听器
     */
    public final void syncProjectDesc(String projectCode, SyncProjectDescListener listener) {
        SyncProjectListenerAdapter adapter = new SyncProjectListenerAdapter("prj_desc");
        adapter.setDescListener(listener);
        requester.requestProjectDesc(projectCode, adapter);
    }

    /**
     * 同步测试项准入条件信息，结果通过 SyncProjectAccessListener 回调
     * 
     * @param projectCode 项目代码
     * @param region 区域
     * @param listener 监听器
     */
    public final void syncProjectAccess(String projectCode, String region, SyncProjectAccessListener listener) {
        SyncProjectListenerAdapter adapter = new SyncProjectListenerAdapter("type_access");
        adapter.setAccessListener(listener);
        requester.requestProjectAccess(projectCode, region, adapter);
    }
}
