/*
 * Department entry held by CorporationCardInfo.departmentOfUser. It reports type code 2, the same
 * code DepartmentInfo returns, along with a null phone and user id 0, so code that branches on
 * getType alone cannot tell the two classes apart. Unlike DepartmentInfo, it carries no ORM
 * annotations, and it keeps its own depth, sort value and two separate version numbers, cVersion
 * and dVersion.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

/**
 * 自己所在的部门信息
 */
public class CorporationCardDepartmentInfo extends CorporationBaseInfo
{
    private long departmentId;
    private String name; // * 部门名称
    private long depth; //部门级别
    private long cVersion; // * 部门内容版本
    private long dVersion;
    /**
     * An int, while departmentId is a long, so a parent id above Integer.MAX_VALUE cannot be held
     * here.
     */
    private int parentId; //部门上级
    private long sort;  //部门排列顺序值

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public long getdVersion() {
        return dVersion;
    }

    public void setdVersion(long dVersion) {
        this.dVersion = dVersion;
    }

    @Override
    public int getType()
    {
        return 2;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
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

    public long getcVersion() {
        return cVersion;
    }

    public void setcVersion(long cVersion) {
        this.cVersion = cVersion;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public long getDepth() {
        return depth;
    }

    public void setDepth(long depth) {
        this.depth = depth;
    }
}
