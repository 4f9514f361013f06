package com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto;

import java.io.Serializable;

/** Asks for a page of a family cloud's albums (photoType 99: all of them). */
public class QueryCloudPhotoReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public int photoType;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo pageInfo;
}
