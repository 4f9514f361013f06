package com.chinamobile.mcloud.sdk.base.data.fmaliy.pushmessage;


import java.io.Serializable;
import java.util.Map;

public class PushMessageReq implements Serializable {
    public String clientID;

    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String messageType;

    public Map<String, Object> conditions;


    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setCommonAccountInfo(com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo) {
        this.commonAccountInfo = commonAccountInfo;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setConditions(Map<String, Object> conditions) {
        this.conditions = conditions;
    }
}
