package com.obvalin.rongfly.core.modules.corporation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A department of an enterprise's card book, as the department list gives it; cached in the
 * corporation database under its enterprise.
 */
@DatabaseTable(tableName = "corporationCardDepartments")
public class CorporationCarDetailDepartments {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private long enterpriseId;
    @DatabaseField
    private long departmentId;
    @DatabaseField
    private long parentId;
    @DatabaseField
    private String name;
    @DatabaseField
    private long depth;
    @DatabaseField
    private long cVersion;
    @DatabaseField
    private long dVersion;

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

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDepth() {
        return depth;
    }

    public void setDepth(long depth) {
        this.depth = depth;
    }

    public long getcVersion() {
        return cVersion;
    }

    public void setcVersion(long cVersion) {
        this.cVersion = cVersion;
    }

    public long getdVersion() {
        return dVersion;
    }

    public void setdVersion(long dVersion) {
        this.dVersion = dVersion;
    }
}
