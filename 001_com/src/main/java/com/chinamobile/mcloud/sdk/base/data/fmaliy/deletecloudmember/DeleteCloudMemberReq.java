package com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember;


import java.io.Serializable;
import java.util.List;

public class DeleteCloudMemberReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo> memberAccountInfo;
}
