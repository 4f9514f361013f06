/*
 * Response body for a content share: besides the base response fields it carries the share ID and
 * share URL, set and read through plain accessors.
 */
package com.chinamobile.mcloud.sdk.base.data.fmaliy.contentshare;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp;

/**
 * Description: 内容分享响应体
 */
public class ContentShareRsp extends BaseRsp
{
    private String shareID;
    
    public String getShareID()
    {
        return shareID;
    }
    
    public String getShareURL()
    {
        return shareURL;
    }
    
    public void setShareID(String shareID)
    {
        this.shareID = shareID;
    }
    
    public void setShareURL(String shareURL)
    {
        this.shareURL = shareURL;
    }
    
    private String shareURL;
}
