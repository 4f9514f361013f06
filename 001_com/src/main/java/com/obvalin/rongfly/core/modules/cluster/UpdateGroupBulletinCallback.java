package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;

import java.util.Map;

/**
 * A group's bulletin set: the group takes the new bulletin.
 */
class UpdateGroupBulletinCallback extends ClusterCallback {
    private final String groupUri;
    private final String bulletin;

    UpdateGroupBulletinCallback(ClusterProtocolHttpHelper helper, String groupUri, String bulletin) {
        super(helper);
        this.groupUri = groupUri;
        this.bulletin = bulletin;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        RFGroupInfo group = mgr.getGroupInfo(groupUri);
        if (group != null) {
            group.setBulletin(bulletin);
            mgr.cacheGroupInfo(group);
        }
        post(EBCluster.EBEventCluster.UpdateGroupBulletinSuccess);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.UpdateGroupBulletinFail);
    }
}
