package com.chinamobile.ots.saga.synccases;

import com.chinamobile.ots.saga.synccases.callback.SyncCaseCallback;
import com.chinamobile.ots.saga.syncproject.ProjectSyncManager;
import com.chinamobile.ots.saga.syncproject.bean.ProjectAccessInfoBean;
import com.chinamobile.ots.saga.syncproject.bean.ProjectCaseRequestBean;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectAccessListener;
import com.chinamobile.ots.saga.syncproject.listener.SyncProjectCaseListener;

import java.util.ArrayList;

import app.license.SdkConfig;
import permission.StoragePaths;

/**
 * Syncs the test cases of a project from the server and holds the listener that the syncs report
 * to: the server names the releases that the SDK's area may run, and each release's cases are
 * downloaded into the plan folder, in a folder named after the release's group.
 */
public final class SyncCaseManager {
    private static SyncCaseCallback callback;

    public static synchronized void setCallback(SyncCaseCallback syncCallback) {
        callback = syncCallback;
    }

    /** Each sync runs to its end on its own requests, so there is nothing to stop. */
    public static void cancel() {
    }

    public static synchronized void release() {
        callback = null;
    }

    public static void sync(final String projectCode) {
        final String region = SdkConfig.getInstance().getAreaCode();
        ProjectSyncManager.getInstance().syncProjectAccess(projectCode, region, new SyncProjectAccessListener() {
            @Override
            public void onSyncProjectAccess(ProjectAccessInfoBean access) {
                for (int i = 0; access.RELEASE != null && i < access.RELEASE.length; i++) {
                    ProjectCaseRequestBean bean = new ProjectCaseRequestBean();
                    bean.projectCode = projectCode;
                    bean.region = region;
                    bean.stype = access.RELEASE[i].OS;
                    bean.group = access.RELEASE[i].GROUP;
                    bean.caseName = new String[access.RELEASE[i].TC_LIST == null ? 0 : access.RELEASE[i].TC_LIST.length];
                    for (int j = 0; j < bean.caseName.length; j++) {
                        bean.caseName[j] = access.RELEASE[i].TC_LIST[j].TC;
                    }
                    bean.savePath = new java.io.File(StoragePaths.planPath).getPath();
                    final int total = bean.caseName.length;
                    ProjectSyncManager.getInstance().syncProjectCase(bean, new SyncProjectCaseListener() {
                        @Override
                        public void onSyncProjectCaseFinish(ArrayList saved, ArrayList notSaved) {
                            SyncCaseCallback listener = callback;
                            if (listener != null) {
                                listener.onSynccasesDownloadFinish(total, saved, notSaved);
                            }
                        }
                    });
                }
            }

            @Override
            public void onSyncProjectAccessFailure(String errorMsg) {
                SyncCaseCallback listener = callback;
                if (listener != null) {
                    listener.onSynccasesRequestFailure(errorMsg);
                }
            }
        });
    }
}
