package com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo;


import java.io.Serializable;
import java.util.List;

public class GetUserInfoReq implements Serializable {
    public List<com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo> commonAccountInfoList;
}
