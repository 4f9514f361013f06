package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInviteBean;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each stored group notice whose group's members are known its group's portrait.
 */
class GroupNoticeRefreshThread extends Thread {
    private final RFClusterMgr mgr;

    GroupNoticeRefreshThread(RFClusterMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        for (RFGroupInviteBean notice : new ArrayList<RFGroupInviteBean>(mgr.getNoticeList())) {
            RFGroupInfo groupInfo = mgr.getGroupInfo(notice.groupUri);
            if (groupInfo == null || groupInfo.getMemberList() == null || groupInfo.getMemberList().isEmpty()) {
                continue;
            }
            List<RFGroupMemberBean> members = groupInfo.getMemberList();
            members = new ArrayList<RFGroupMemberBean>(members.subList(0, Math.min(4, members.size())));
            if (RFConfig.sdkType == RFSdkType.HWX) {
                mgr.sdkAvatarCombileUtils.avatarInviteCombile(members, notice, groupInfo);
            } else {
                mgr.avatarCombileUtils.avatarInviteCombile(members, notice, groupInfo);
            }
        }
    }
}
