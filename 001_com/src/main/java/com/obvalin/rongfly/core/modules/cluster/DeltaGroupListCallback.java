package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.androidbase.utils.XmlUtil;
import com.obvalin.androidprotocol.xmlobject.cluster.GetGroupListRspArgs;
import com.obvalin.androidprotocol.xmlobject.cluster.GroupListInfo;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The changes to the group list since the version sent (a delta pull): groups whose option is
 * "Remove" are removed, the others taken in or updated, and the new version (ETag) kept; a 304
 * and a failure as for the whole list.
 */
class DeltaGroupListCallback extends GroupListHttpCallback {
    private final long modifyVersion;

    DeltaGroupListCallback(ClusterProtocolHttpHelper helper, long modifyVersion) {
        super(helper);
        this.modifyVersion = modifyVersion;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        GetGroupListRspArgs rsp = XmlUtil.xmlToObj(body, GetGroupListRspArgs.class);
        List<RFGroupListBean> removed = new ArrayList<RFGroupListBean>();
        List<RFGroupListBean> changed = new ArrayList<RFGroupListBean>();
        if (rsp.getGroup() != null) {
            for (GroupListInfo group : rsp.getGroup()) {
                RFGroupListBean item = toItem(group);
                if ("Remove".equals(group.getOption())) {
                    removed.add(item);
                } else {
                    mgr.addGroupListItem(item);
                    changed.add(item);
                }
            }
        }
        mgr.removeGroups(removed);
        long version = version(headers);
        mgr.onGroupListSyncedWithItems(version > 0 ? version : modifyVersion, changed);
    }
}
