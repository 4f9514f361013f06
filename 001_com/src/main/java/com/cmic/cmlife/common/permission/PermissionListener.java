/*
 * Receives the outcome of a permission request: granted, or the denied lists.
 */
package com.cmic.cmlife.common.permission;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermissionStringIds,List<String> permanentDenied);
}
