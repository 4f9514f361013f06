/*
 * One per-enterprise result inside DeptRsp: a result code, the orgId and orgStructureVersion it
 * answers, and its departments as DepartmentInfo objects, the class mapped to the department
 * table.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

public class DepartmentRsp
{
    /**
     * respCode 结果码
     */
    private int respCode;
    private long orgId;
    private long orgStructureVersion;

    /**
     * Null until set; the setter keeps the caller's list reference.
     */
    private List<DepartmentInfo> data;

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

    public long getOrgStructureVersion() {
        return orgStructureVersion;
    }

    public void setOrgStructureVersion(long orgStructureVersion) {
        this.orgStructureVersion = orgStructureVersion;
    }

    public List<DepartmentInfo> getData() {
        return data;
    }

    public void setData(List<DepartmentInfo> data) {
        this.data = data;
    }
}
