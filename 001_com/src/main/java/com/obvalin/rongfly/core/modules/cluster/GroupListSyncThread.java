package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The group list just synced replaces the stored one.
 */
class GroupListSyncThread extends Thread {
    private final RFClusterMgr mgr;

    GroupListSyncThread(RFClusterMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        List<RFGroupListBean> items = new ArrayList<RFGroupListBean>(mgr.getGroupList());
        mgr.clearGroupListFromDb();
        mgr.cacheGroupToDB(items);
        for (RFGroupListBean item : items) {
            mgr.cachePortraitMembers(item);
        }
    }
}
