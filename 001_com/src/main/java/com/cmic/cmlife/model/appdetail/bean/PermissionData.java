/*
 * One permission entry: a label, an int type, a group name and two flags; it is Serializable with
 * its own fixed serialVersionUID.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

/**
 * 权限数据
 */

public class PermissionData implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -5075961547784886107L;

    public String permissionLabel;
    public int permissionType;
    public String groupName;
    public boolean isShowType;
    public boolean isFirst;

}
