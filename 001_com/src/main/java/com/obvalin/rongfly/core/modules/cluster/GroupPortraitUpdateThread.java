package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/**
 * A group whose portrait's members changed gets its portrait combined again from its first
 * members.
 */
class GroupPortraitUpdateThread extends Thread {

    GroupPortraitUpdateThread(RFClusterMgr mgr, RFGroupInfo groupInfo, List<RFGroupMemberBean> members, List<RFGroupMemberBean> allMembers) {
        super(new GroupPortraitUpdateRunnable(mgr, members, groupInfo));
    }
}
