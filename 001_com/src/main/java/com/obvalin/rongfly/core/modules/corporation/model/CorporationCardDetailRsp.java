package com.obvalin.rongfly.core.modules.corporation.model;

import java.util.List;

/**
 * Reply of the EnterpriseDetail call (JSON): a department's sub-departments and members.
 */
public class CorporationCardDetailRsp {
    private long enterpriseId;
    private long departmentId;
    private List<CorporationCarDetailDepartments> departments;
    private List<CorporationCardDetailItems> items;

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public List<CorporationCarDetailDepartments> getDepartments() {
        return departments;
    }

    public List<CorporationCardDetailItems> getItems() {
        return items;
    }
}
