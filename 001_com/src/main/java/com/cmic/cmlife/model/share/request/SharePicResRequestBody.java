package com.cmic.cmlife.model.share.request;

import com.cmic.common.proguard.AvoidProguard;

/**
 * Asks for the share picture and text of a resource.
 */
public class SharePicResRequestBody implements AvoidProguard {
    private String resId;
    private String resType;

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }
}
