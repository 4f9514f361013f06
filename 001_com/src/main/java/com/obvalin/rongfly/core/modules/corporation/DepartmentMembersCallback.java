package com.obvalin.rongfly.core.modules.corporation;

import com.obvalin.rongfly.core.modules.corporation.model.DeptMemberReq;
import com.obvalin.rongfly.core.modules.corporation.model.DeptMemberRsp;

/**
 * A department's members (DeptAddressList). A reply with populationFlag 1 holds the whole
 * department, so the members held before are dropped; one with unPullflag 1 has more to come, and
 * the same request is sent again from the version it reached.
 */
class DepartmentMembersCallback extends CorporationCallback<DeptMemberRsp> {
    private final DeptMemberReq req;

    DepartmentMembersCallback(CorporationProtocolHttpHelper helper, DeptMemberReq req) {
        super(helper, DeptMemberRsp.class);
        this.req = req;
    }

    @Override
    void onReply(DeptMemberRsp rsp) {
        RFCorporationMgr mgr = helper.corporationMgr;
        long deptId = req.getDeptId();
        if (rsp.getPopulationFlag() == 1) {
            mgr.clearMemberFromCache(deptId);
            mgr.clearMembersFromDB(deptId);
        }
        if (rsp.getData() != null) {
            mgr.updateDeptMemberSuccess(deptId, rsp.getData());
        }
        if (rsp.getUnPullflag() == 1) {
            req.setDeptAddressVersion(rsp.getDeptAddressVersion());
            helper.getDepartmentMembers(req);
        } else {
            mgr.doGetDeptMemberSuccess(deptId, rsp.getDeptAddressVersion());
        }
    }
}
