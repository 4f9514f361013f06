/*
 * Carries an enterprise-wide member list: a result code, the organisation address version, and the
 * members as OrgMemberInfo objects. Unlike DeptMemberRsp, it names no department.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

public class OrgMemberRsp
{
    /**
     * respCode 结果码
     */
    private int respCode;
    private long orgAddressVersion;
    /**
     * Null until set; the setter keeps the caller's list reference.
     */
    private List<OrgMemberInfo> data;

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public long getOrgAddressVersion() {
        return orgAddressVersion;
    }

    public void setOrgAddressVersion(long orgAddressVersion) {
        this.orgAddressVersion = orgAddressVersion;
    }

    public List<OrgMemberInfo> getData() {
        return data;
    }

    public void setData(List<OrgMemberInfo> data) {
        this.data = data;
    }
}
