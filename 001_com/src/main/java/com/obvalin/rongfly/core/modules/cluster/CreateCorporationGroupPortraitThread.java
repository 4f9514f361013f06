package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/**
 * The enterprise group just created gets its portrait combined from its first members.
 */
class CreateCorporationGroupPortraitThread extends Thread {
    private final RFClusterMgr mgr;
    private final RFGroupInfo groupInfo;
    private final List<RFGroupMemberBean> members;

    CreateCorporationGroupPortraitThread(RFClusterMgr mgr, RFGroupInfo groupInfo, List<RFGroupMemberBean> members) {
        this.mgr = mgr;
        this.groupInfo = groupInfo;
        this.members = members;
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
