package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines the portrait of each group of the list that names the members to show.
 */
class GroupPortraitCombineThread extends Thread {
    private final RFClusterMgr mgr;
    private final List<RFGroupListBean> groupList;

    GroupPortraitCombineThread(RFClusterMgr mgr, List<RFGroupListBean> groupList) {
        this.mgr = mgr;
        this.groupList = groupList;
    }

    @Override
    public void run() {
        for (RFGroupListBean item : new ArrayList<RFGroupListBean>(groupList)) {
            if (item.getMemberUri() != null && item.getMemberUri().size() > 0) {
                if (RFConfig.sdkType == RFSdkType.HWX) {
                    mgr.sdkAvatarCombileUtils.portraitCombile(item);
                } else {
                    mgr.avatarCombileUtils.portraitCombile(item);
                }
            }
        }
    }
}
