/*
 * Shared base for the list entries in this package: each subclass answers getName, getPhone,
 * getType and getUserId itself. All instances carry three mutable flags that start false.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

public abstract class CorporationBaseInfo
{
    public abstract String getName();
    public abstract String getPhone();
    public abstract int getType();
    public abstract int getUserId();

    /**
     * Public and written directly by callers. Subclasses that are Serializable get it back as
     * false after deserialization, because this class is not Serializable.
     */
    public boolean isChecked = false;

    public boolean isUnSelect = false; // 是否不可选择，默认false

    protected boolean bHeadVisiable;
    public boolean isHeadVisiable()
    {
        return bHeadVisiable;
    }
    public void setHeadVisiable(boolean vis)
    {
        bHeadVisiable = vis;
    }
}
