package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/**
 * The group just created gets its portrait combined from its first members.
 */
class CreateGroupPortraitThread extends Thread {

    CreateGroupPortraitThread(RFClusterMgr mgr, RFGroupInfo groupInfo, List<RFGroupMemberBean> members) {
        super(new GroupPortraitUpdateRunnable(mgr, members, groupInfo));
    }
}
