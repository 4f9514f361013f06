package com.chinamobile.ots.saga.syncproject.listener;

import com.chinamobile.ots.saga.syncproject.bean.ProjectDescBean;

/**
 * Told what the server says about a project, or why it could not be asked.
 */
public interface SyncProjectDescListener {
    void onSyncProjectDesc(ProjectDescBean desc);

    void onSyncProjectDescFailure(String errorMsg);
}
