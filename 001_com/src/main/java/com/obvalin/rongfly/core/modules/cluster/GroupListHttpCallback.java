package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupListRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupListInfo;
import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;
import com.obvalin.rongfly.core.modules.cluster.utils.RFClusterUtils;
import com.obvalin.rongfly.utils.Utils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's whole group list (public-group-list): groups held that the list no longer has are
 * removed, the list's groups are taken in, and its version (ETag) is kept. 304 means that the
 * version sent is current: the list held stays.
 */
class GroupListHttpCallback extends ClusterCallback {

    GroupListHttpCallback(ClusterProtocolHttpHelper helper) {
        super(helper);
    }

    @Override
    public void onSuccess(int code, Map<String, String> responseHeader, String body) {
        if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            post(EBCluster.EBEventCluster.GetGroupListSuccess);
        } else {
            super.onSuccess(code, responseHeader, body);
        }
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        List<RFGroupListBean> items = toItems(XmlUtil.xmlToObj(body, GetGroupListRspArgs.class));
        Set<String> uris = new HashSet<String>();
        for (RFGroupListBean item : items) {
            uris.add(item.getGroupURI());
        }
        List<RFGroupListBean> gone = new ArrayList<RFGroupListBean>();
        for (RFGroupListBean held : mgr.getGroupList()) {
            if (!uris.contains(held.getGroupURI())) {
                gone.add(held);
            }
        }
        mgr.removeGroups(gone);
        for (RFGroupListBean item : items) {
            mgr.addGroupListItem(item);
        }
        mgr.onGroupListSynced(version(headers));
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.GetGroupListFail);
    }

    static List<RFGroupListBean> toItems(GetGroupListRspArgs rsp) {
        List<RFGroupListBean> items = new ArrayList<RFGroupListBean>();
        if (rsp != null && rsp.getGroup() != null) {
            for (GroupListInfo group : rsp.getGroup()) {
                items.add(toItem(group));
            }
        }
        return items;
    }

    static RFGroupListBean toItem(GroupListInfo group) {
        RFGroupListBean item = new RFGroupListBean();
        item.setGroupURI(group.getUri());
        item.setGroupName(Utils.decode(group.getName()));
        item.setFlag(group.getFlag());
        item.setIsAdmin(group.getOwner() ? 1 : 0);
        item.setNumber(group.getUsercount());
        item.setMsgRecvPolicy(group.getMsgreceivepolicy());
        if (group.getMembers() != null) {
            item.setMemberUri(group.getMembers().getMembers());
        }
        RFClusterUtils.changeData(item);
        return item;
    }
}
