package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/**
 * A group whose portrait's members changed gets its portrait combined again from its first
 * members.
 */
class GroupPortraitUpdateThread extends Thread {
    private final RFClusterMgr mgr;
    private final RFGroupInfo groupInfo;
    private final List<RFGroupMemberBean> members;
    private final List<RFGroupMemberBean> allMembers;

    GroupPortraitUpdateThread(RFClusterMgr mgr, RFGroupInfo groupInfo, List<RFGroupMemberBean> members, List<RFGroupMemberBean> allMembers) {
        this.mgr = mgr;
        this.groupInfo = groupInfo;
        this.members = members;
        this.allMembers = allMembers;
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
