/*
 * Immutable value holding one permission's name, its grant state and its rationale flag, with
 * value equality over all three fields.
 */
package com.cmic.cmlife.common.permission;

/**
 * 权限描述类.
 */
public class Permission {
    /**
     * 权限名
     */
    public final String name;
    /**
     * 权限是否被授予
     */
    public final boolean granted;
    /**
     * 对应 shouldShowRequestPermissionRationale 的结果
     */
    public final boolean shouldShowRationale;

    /**
     * 权限描述类构造函数
     *
     * @param name                   权限名
     * @param granted                权限是否被授予
     * @param shouldShowRequestPermissionRationale shouldShowRequestPermissionRationale 的结果
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Permission that = (Permission) o;
        if (granted != that.granted) return false;
        if (shouldShowRationale != that.shouldShowRationale) return false;
        // equals and hashCode both dereference name, so a Permission built with a null name throws
        // NullPointerException there.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Standard 31-multiplier hash. Example: a name hash of h, granted true and rationale false
        // gives (31*h + 1)*31 + 0.
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRationale +
                '}';
    }

}
