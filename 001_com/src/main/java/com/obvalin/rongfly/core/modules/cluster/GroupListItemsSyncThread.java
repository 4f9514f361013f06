package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;

import java.util.List;

/**
 * The groups of a delta pull are stored (added or updated), with their portraits' members.
 */
class GroupListItemsSyncThread extends Thread {
    private final RFClusterMgr mgr;
    private final List<RFGroupListBean> items;

    GroupListItemsSyncThread(RFClusterMgr mgr, List<RFGroupListBean> items) {
        this.mgr = mgr;
        this.items = items;
    }

    @Override
    public void run() {
        for (RFGroupListBean item : items) {
            mgr.cacheOrUpdateGroupToDB(item);
            mgr.cachePortraitMembers(item);
        }
    }
}
