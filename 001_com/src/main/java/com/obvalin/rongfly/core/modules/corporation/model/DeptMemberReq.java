package com.obvalin.rongfly.core.modules.corporation.model;

/**
 * Body of the DeptAddressList call (JSON): the department whose members are asked for, and the address version held.
 */
public class DeptMemberReq {
    private long orgId;
    private long deptId;
    private long deptAddressVersion;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getDeptAddressVersion() {
        return deptAddressVersion;
    }

    public void setDeptAddressVersion(long deptAddressVersion) {
        this.deptAddressVersion = deptAddressVersion;
    }
}
