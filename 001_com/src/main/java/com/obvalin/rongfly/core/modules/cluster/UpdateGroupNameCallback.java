package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;

import java.util.Map;

/**
 * A group's name set: the group and its list item take the new name.
 */
class UpdateGroupNameCallback extends ClusterCallback {
    private final RFGroupInfo group;
    private final String name;

    UpdateGroupNameCallback(ClusterProtocolHttpHelper helper, RFGroupInfo group, String name) {
        super(helper);
        this.group = group;
        this.name = name;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        group.setName(name);
        mgr.cacheGroupInfo(group);
        RFGroupListBean item = mgr.getGroupItem(group.getUri());
        if (item != null) {
            item.setGroupName(name);
            mgr.updateGroupToDB(item);
        }
        post(EBCluster.EBEventCluster.UpdateGroupNameSuccess);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.UpdateGroupNameFail);
    }
}
