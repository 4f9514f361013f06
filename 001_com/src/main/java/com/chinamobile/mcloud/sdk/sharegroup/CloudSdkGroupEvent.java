/*
 * Serializable event that holds one action string; the two constants give the action values for
 * deleting and editing a share group.
 */
package com.chinamobile.mcloud.sdk.sharegroup;

import java.io.Serializable;

public class CloudSdkGroupEvent implements Serializable {

    public static final String DELETE_SHARE_GROUP = "com.chinamobile.mcloud.sdk.sharegroup.setting.DeleteShareGroup";
    public static final String EDIT_SHARE_GROUP = "com.chinamobile.mcloud.sdk.sharegroup.setting.EditShareGroup";
    public String action;

    public CloudSdkGroupEvent(String action) {
        this.action = action;
    }

}
