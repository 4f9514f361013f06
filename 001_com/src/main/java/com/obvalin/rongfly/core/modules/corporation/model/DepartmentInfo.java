/*
 * Maps one department to the OrmLite table "department", keyed by values such as deptId,
 * parentdeptId and orgId. As a base-type entry it reports type code 2, uses deptName as its name,
 * and has a null phone and user id 0. Parent links are plain ids, so a tree has to be rebuilt by
 * matching parentdeptId against deptId rather than through object references. DepartmentRsp
 * delivers lists of this same class.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "department")
public class DepartmentInfo extends CorporationBaseInfo
{
    @DatabaseField
    private long deptId;//	部门guid	false	long
    @DatabaseField
    private String deptName;//	部门名称	false	string
    @DatabaseField
    private long parentdeptId;//	父部门的guid	false	long
    @DatabaseField
    private int visible;//	部门是否可见	false	Int
    /**
     * index = true makes OrmLite create an index on the orgId column, which speeds up queries that
     * select all departments of one enterprise.
     */
    @DatabaseField(index = true)
    private long orgId;//	企业唯一标识符	false	long
    @DatabaseField
    private long deptAddressVersion;//	部门内容版本	false	long

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public long getParentdeptId() {
        return parentdeptId;
    }

    public void setParentdeptId(long parentdeptId) {
        this.parentdeptId = parentdeptId;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getDeptAddressVersion() {
        return deptAddressVersion;
    }

    public void setDeptAddressVersion(long deptAddressVersion) {
        this.deptAddressVersion = deptAddressVersion;
    }

    @Override
    public int getType()
    {
        return 2;
    }

    @Override
    public String getName()
    {
        // Returns the same field as getDeptName, so setDeptName changes both results.
        return deptName;
    }

    @Override
    public String getPhone()
    {
        return null;
    }

    @Override
    public int getUserId() {
        return 0;
    }
}
