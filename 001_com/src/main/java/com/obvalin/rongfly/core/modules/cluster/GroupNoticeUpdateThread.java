package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;

/**
 * Stores a group notice's new state.
 */
class GroupNoticeUpdateThread extends Thread {
    private final RFClusterMgr mgr;
    private final RFGroupInviteBean notice;

    GroupNoticeUpdateThread(RFClusterMgr mgr, RFGroupInviteBean notice) {
        this.mgr = mgr;
        this.notice = notice;
    }

    @Override
    public void run() {
        mgr.groupNoticeDao.updateGroupNoticeToDB(notice);
    }
}
