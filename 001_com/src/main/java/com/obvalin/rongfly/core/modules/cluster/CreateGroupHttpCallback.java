package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupMemberRspArgs;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.utils.Utils;

import java.util.Map;

/**
 * A group created: the server answers with the new group (public-group), which the manager
 * takes in as the group just created, with the user as its owner.
 */
class CreateGroupHttpCallback extends ClusterCallback {
    private final long curTime;
    private final GetGroupMemberRspArgs args;

    CreateGroupHttpCallback(ClusterProtocolHttpHelper helper, long curTime, GetGroupMemberRspArgs args) {
        super(helper);
        this.curTime = curTime;
        this.args = args;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        GetGroupMemberRspArgs rsp = XmlUtil.xmlToObj(body, GetGroupMemberRspArgs.class);
        if (rsp == null || rsp.getList() == null) {
            post(EBCluster.EBEventCluster.CreateGroupFail);
            return;
        }
        LogObvalin.i(TAG, "createGroup took " + (System.currentTimeMillis() - curTime) + " ms");
        RFGroupListBean item = new RFGroupListBean();
        item.setGroupURI(rsp.getList().getUri());
        item.setGroupName(Utils.decode(rsp.getList().getName()));
        item.setFlag(rsp.getList().getFlag());
        item.setIsAdmin(1);
        mgr.onCreateGroupSuccess(rsp, item);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.CreateGroupFail);
    }
}
