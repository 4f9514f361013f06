package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/**
 * A group's portrait combined from its first members: on the manager's portrait worker when the
 * owner changed, and on the threads of a group created or whose portrait's members changed.
 */
class GroupPortraitUpdateRunnable implements Runnable {
    private final RFClusterMgr mgr;
    private final List<RFGroupMemberBean> members;
    private final RFGroupInfo groupInfo;

    GroupPortraitUpdateRunnable(RFClusterMgr mgr, List<RFGroupMemberBean> members, RFGroupInfo groupInfo) {
        this.mgr = mgr;
        this.members = members;
        this.groupInfo = groupInfo;
    }

    @Override
    public void run() {
        if (RFConfig.sdkType == RFSdkType.HWX) {
            mgr.sdkAvatarCombileUtils.avatarCombile(members, groupInfo);
        } else {
            mgr.avatarCombileUtils.avatarCombile(members, groupInfo);
        }
    }
}
