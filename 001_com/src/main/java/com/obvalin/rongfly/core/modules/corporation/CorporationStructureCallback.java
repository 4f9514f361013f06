package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.modules.corporation.model.DepartmentRsp;

/** An organization's departments (OrgStructure); a reply without departments changes nothing. */
class CorporationStructureCallback extends CorporationCallback<DepartmentRsp> {
    CorporationStructureCallback(CorporationProtocolHttpHelper helper) {
        super(helper, DepartmentRsp.class);
    }

    @Override
    void onReply(DepartmentRsp rsp) {
        if (rsp.getData() != null) {
            helper.corporationMgr.doGetStructureSuccess(rsp);
        }
    }
}
