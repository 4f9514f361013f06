package com.obvalin.rongfly.core.modules.cluster;

import com.obvalin.rongfly.core.event.EBCluster;
import com.obvalin.rongfly.core.modules.cluster.model.RFGroupInfo;

import java.util.Map;

/**
 * A group's joining check (valid type) set: the group takes it.
 */
class SetAddGroupValidateCallback extends ClusterCallback {
    private final RFGroupInfo group;
    private final String validate;

    SetAddGroupValidateCallback(ClusterProtocolHttpHelper helper, RFGroupInfo group, String validate) {
        super(helper);
        this.group = group;
        this.validate = validate;
    }

    @Override
    void onDone(int code, Map<String, String> headers, String body) {
        group.setValidtype(Integer.parseInt(validate.trim()));
        mgr.cacheGroupInfoValidate(group);
    }

    @Override
    void onError(int code) {
        post(EBCluster.EBEventCluster.SetAddGroupValidateFail);
    }
}
