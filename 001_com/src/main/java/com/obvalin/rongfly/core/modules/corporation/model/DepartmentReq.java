/*
 * One entry of a department request: an enterprise id paired with an organisation-structure
 * version. DeptReq sends a list of these under args.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

public class DepartmentReq
{
    /**
     * orgId long 企业唯一标识符
     */
    private long orgId;
    /**
     * orgStructureVersion 部门版本，企业组织结构版本
     */
    private long orgStructureVersion;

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
}
