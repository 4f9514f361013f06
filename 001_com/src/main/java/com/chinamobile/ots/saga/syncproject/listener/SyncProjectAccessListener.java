package com.chinamobile.ots.saga.syncproject.listener;

import com.chinamobile.ots.saga.syncproject.bean.ProjectAccessInfoBean;

/**
 * Told which releases of a project a region may run, or why it could not be asked.
 */
public interface SyncProjectAccessListener {
    void onSyncProjectAccess(ProjectAccessInfoBean access);

    void onSyncProjectAccessFailure(String errorMsg);
}
