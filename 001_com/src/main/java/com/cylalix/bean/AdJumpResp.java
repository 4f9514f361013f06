package com.cylalix.bean;

import java.io.Serializable;

/**
 * The reply to a marketing activity's jump request: its result and the activity's page address.
 */
public class AdJumpResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;
    private String resultdesc;
    private String activityUrl;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
