package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupMemberBean;

import java.util.List;

/**
 * The enterprise group just created gets its portrait combined from its first members, as any group does.
 */
class CreateCorporationGroupPortraitThread extends CreateGroupPortraitThread {

    CreateCorporationGroupPortraitThread(RFClusterMgr mgr, RFGroupInfo groupInfo, List<RFGroupMemberBean> members) {
        super(mgr, groupInfo, members);
    }
}
