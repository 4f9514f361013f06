package com.cylalix.bean;

import com.cylalix.bean.resp.CommonBean;

/**
 * The reply to a marketing activity's jump request: its result and the activity's page address.
 */
public class AdJumpResp extends CommonBean {

    private static final long serialVersionUID = 1L;
    private String activityUrl;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
