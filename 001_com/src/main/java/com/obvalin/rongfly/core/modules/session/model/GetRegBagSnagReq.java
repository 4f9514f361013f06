/*
 * Request payload for claiming a red packet. It carries the ids and keys, the group id, the URIs
 * of the sender and the claimer, the call id of the packet and its RedBagInfo. All state is
 * private and reached only through plain getters and setters that do no checks, so any object
 * field may be null, and groupId reads 0 until it is set.
 */
package com.obvalin.rongfly.core.modules.session.model;

/**
 * 领取红包请求
 */
public class GetRegBagSnagReq {

    //商户id
    private String epId;

    //业务key
    private String appKey;

    //组群id
    private int groupId;

    //发送红包用户的uri
    private String referBy;
    // 抢红包用户的 uri
    private String referTo;

    //红包消息唯一
    private String callId;

    //红包信息
    private RedBagInfo redbagInfo;

    public String getEpId() {
        return epId;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getReferBy() {
        return referBy;
    }

    public void setReferBy(String referBy) {
        this.referBy = referBy;
    }

    public String getReferTo() {
        return referTo;
    }

    public void setReferTo(String referTo) {
        this.referTo = referTo;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public RedBagInfo getRedbagInfo() {
        return redbagInfo;
    }

    public void setRedbagInfo(RedBagInfo redbagInfo) {
        this.redbagInfo = redbagInfo;
    }

    @Override
    public String toString() {
        // Includes every field. String concatenation renders redbagInfo through its own toString,
        // or as "null" when it is unset, so this output depends on RedBagInfo.
        return "GetRegBagSnagReq{" +
                "epId='" + epId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", groupId=" + groupId +
                ", referBy='" + referBy + '\'' +
                ", referTo='" + referTo + '\'' +
                ", callId='" + callId + '\'' +
                ", redbagInfo=" + redbagInfo +
                '}';
    }
}
