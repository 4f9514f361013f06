/*
 * Serializable list of PermissionData entries; the fixed serialVersionUID must stay unchanged for
 * stored forms to deserialize.
 */
package com.cmic.cmlife.model.appdetail.bean;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 权限数据
 */

public class AppPermissionsData implements AvoidProguard, Serializable {

    private static final long serialVersionUID = -6567923007824215079L;

    public List<PermissionData> permissions;
}
