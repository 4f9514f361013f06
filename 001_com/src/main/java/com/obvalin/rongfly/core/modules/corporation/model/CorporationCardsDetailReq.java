package com.obvalin.rongfly.core.modules.corporation.model;

/**
 * Body of the EnterpriseDetail call (JSON): the enterprise and department (0 for its root) asked for.
 */
public class CorporationCardsDetailReq {
    private long enterpriseId;
    private long departmentId;

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }
}
