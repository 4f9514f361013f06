package com.chinamobile.mcloud.sdk.base.record.model;

import com.chinamobile.mcloud.sdk.base.util.JsonUtil;

import java.util.List;

/**
 * One usage record: what was done (its key), when, by whom, on which device and network. Records
 * wait in the record database until they are reported.
 */
public class CloudSdkBaseRecord {
    private int id;
    private String key;
    private long oprStartTime;
    private long oprEndTime;
    private String owner;
    private String uid;
    private String operated;
    private String coid;
    private String caid;
    private String fileId;
    private String share;
    private String reqChunnel;
    private String channel;
    private String other;
    private String contentType;
    private String result;
    private String userAgent;
    private String iLoginType;
    private int bodySize;
    private int count;
    private String devType;
    private String os;
    private String deltaSpace;
    private String tagList;
    private String loginfirsttime;
    private String devModel;
    private String clientVer;
    private String areaCode;
    private String netType;
    private List<CloudSdkRecordOptMap> optMapList;
    private String clientDeviceInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getOprStartTime() {
        return oprStartTime;
    }

    public void setOprStartTime(long oprStartTime) {
        this.oprStartTime = oprStartTime;
    }

    public long getOprEndTime() {
        return oprEndTime;
    }

    public void setOprEndTime(long oprEndTime) {
        this.oprEndTime = oprEndTime;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOperated() {
        return operated;
    }

    public void setOperated(String operated) {
        this.operated = operated;
    }

    public String getCoid() {
        return coid;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getReqChunnel() {
        return reqChunnel;
    }

    public void setReqChunnel(String reqChunnel) {
        this.reqChunnel = reqChunnel;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getILoginType() {
        return iLoginType;
    }

    public void setILoginType(String iLoginType) {
        this.iLoginType = iLoginType;
    }

    public int getBodySize() {
        return bodySize;
    }

    public void setBodySize(int bodySize) {
        this.bodySize = bodySize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeltaSpace() {
        return deltaSpace;
    }

    public void setDeltaSpace(String deltaSpace) {
        this.deltaSpace = deltaSpace;
    }

    public String getTagList() {
        return tagList;
    }

    public void setTagList(String tagList) {
        this.tagList = tagList;
    }

    public String getLoginfirsttime() {
        return loginfirsttime;
    }

    public void setLoginfirsttime(String loginfirsttime) {
        this.loginfirsttime = loginfirsttime;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public List<CloudSdkRecordOptMap> getOptMapList() {
        return optMapList;
    }

    public void setOptMapList(List<CloudSdkRecordOptMap> optMapList) {
        this.optMapList = optMapList;
    }

    public String getClientDeviceInfo() {
        return clientDeviceInfo;
    }

    public void setClientDeviceInfo(String clientDeviceInfo) {
        this.clientDeviceInfo = clientDeviceInfo;
    }

    /** Each record as one JSON text, in the list's order. */
    public static String[] format(List<CloudSdkBaseRecord> records) {
        String[] result = new String[records.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = JsonUtil.object2JsonString(records.get(i));
        }
        return result;
    }
}
