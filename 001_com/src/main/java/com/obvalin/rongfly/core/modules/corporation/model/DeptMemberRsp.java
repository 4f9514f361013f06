/*
 * Carries the members of one department: a result code, enterprise and department ids, the
 * department's address version and two int flags whose values are not interpreted here. The
 * members come as OrgMemberInfo objects, the class mapped to the orgMember table.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

public class DeptMemberRsp
{
    private int respCode;
    private long orgId;
    private long deptId;
    /**
     * Same name and type as DepartmentInfo.deptAddressVersion, so the two values can be compared
     * directly.
     */
    private long deptAddressVersion;
    private int populationFlag;
    private int unPullflag;
    private List<OrgMemberInfo> data;

    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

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

    public int getPopulationFlag() {
        return populationFlag;
    }

    public void setPopulationFlag(int populationFlag) {
        this.populationFlag = populationFlag;
    }

    public int getUnPullflag() {
        return unPullflag;
    }

    public void setUnPullflag(int unPullflag) {
        this.unPullflag = unPullflag;
    }

    public List<OrgMemberInfo> getData() {
        return data;
    }

    public void setData(List<OrgMemberInfo> data) {
        this.data = data;
    }
}
