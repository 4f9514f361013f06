/*
 * Models one column of the main screen as a tree: each column holds its string fields, an optional
 * extended-properties object, child columns and the resource items shown inside it. Flags arrive
 * as string codes, and the helper methods turn them into booleans, treating only the exact text
 * "1" as true. The URL and infinite-scroll lookups are delegated to extProps and yield null or
 * false when it is absent.
 */
package com.cmic.cmlife.model.main.column.bean;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 栏目信息
 */

public class ColumnData implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -6665314081007205344L;

    public String columnId;
    public String columnCode;
    public String columnName;//标题
    public String columnSubhead;//副标题
    public String columnLevel;//栏目层级
    /**
     * 栏目扩展属性
     */
    public ColumnPropsInfo extProps;

    /**
     * Read through isLeaf(); any value other than "1", including null, means the column is not a
     * leaf.
     */
    public String isLeaf;//是否叶子栏目，1:是
    public String openType;// 打开方式，1:浏览器打开
    public String defaultFile;
    public String checkedFile;

    public List<ColumnData> subColumns;// 子栏目列表
    public List<ColumnResourceData> resources;

    public boolean isExposure;

    public boolean isWebOpenType() {
        return "1".equals(openType);
    }

    public boolean isLeaf() {
        return "1".equals(isLeaf);
    }

    public String getGlobalDetailUrl() {
        return extProps != null ? extProps.dtlUrl : null;
    }

    public String getGlobalApplyUrl() {
        return extProps != null ? extProps.btnUrl : null;
    }

    public boolean isInfiniteDown() {
        return extProps != null && extProps.isInfiniteDown();
    }

    /**
     * Equality compares the scalar fields and extProps only; subColumns, resources and isExposure
     * are ignored, so two columns with different contents still compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ColumnData)) {
            return false;
        }

        ColumnData that = (ColumnData) other;

        return Objects.equals(this.columnId, that.columnId)
                && Objects.equals(this.columnCode, that.columnCode)
                && Objects.equals(this.columnName, that.columnName)
                && Objects.equals(this.columnSubhead, that.columnSubhead)
                && Objects.equals(this.columnLevel, that.columnLevel)
                && Objects.equals(this.defaultFile, that.defaultFile)
                && Objects.equals(this.checkedFile, that.checkedFile)
                && Objects.equals(this.openType, that.openType)
                && Objects.equals(this.isLeaf, that.isLeaf)
                && Objects.equals(this.extProps, that.extProps);
    }

    /**
     * Hashes a subset of what equals compares (extProps is left out), so equal objects still get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(columnId, columnCode, columnName, columnSubhead, columnLevel,
                defaultFile, checkedFile, openType, isLeaf);
    }

}
