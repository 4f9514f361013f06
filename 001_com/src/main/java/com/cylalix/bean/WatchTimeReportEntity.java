/*
 * Holds one watch-time record as twenty public fields: a Long id and nineteen strings for account,
 * column, timing, client and location data. Fields can be filled through the all-argument
 * constructor, through the setters or by direct assignment, since all are public. The accessors
 * add no checks, so every route writes the same state. The nineteen string names match
 * WatchTimeReportEntityList.DataBean, which has the same strings but no id.
 */
package com.cylalix.bean;

public class WatchTimeReportEntity {

    /**
     * Boxed Long, so it is null after the no-argument constructor or when a caller passes null;
     * unboxing it to long then throws NullPointerException.
     */
    public Long id;
    public String thirdCertificationAccount;
    public String columnCode;
    /**
     * beginTime and endTime are plain strings: no format is parsed and nothing checks that
     * beginTime comes before endTime.
     */
    public String beginTime;
    public String endTime;
    public String clientType;
    public String accountTypeTag;
    public String sessionid;
    public String osVersion;
    public String columnLevel;
    public String columnPath;
    public String regionId;
    public String portalType;
    public String ipAddr;
    /**
     * Coordinates are kept as text, so a blank or non-numeric value is stored unchanged.
     */
    public String longitude;
    public String latitude;
    public String account;
    public String userId;
    public String mobile;
    public String imei;

    /**
     * Parameters follow field declaration order, id first and imei last. All but id are String, so
     * two swapped arguments still compile and land in the wrong fields. DataBean lists the same
     * names in another order, so map them by name, not by position.
     */
    public WatchTimeReportEntity(Long id, String thirdCertificationAccount, String columnCode, String beginTime, String endTime, String clientType, String accountTypeTag, String sessionid, String osVersion, String columnLevel, String columnPath, String regionId, String portalType, String ipAddr, String longitude, String latitude, String account, String userId, String mobile, String imei) {
        this.id = id;
        this.thirdCertificationAccount = thirdCertificationAccount;
        this.columnCode = columnCode;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.clientType = clientType;
        this.accountTypeTag = accountTypeTag;
        this.sessionid = sessionid;
        this.osVersion = osVersion;
        this.columnLevel = columnLevel;
        this.columnPath = columnPath;
        this.regionId = regionId;
        this.portalType = portalType;
        this.ipAddr = ipAddr;
        this.longitude = longitude;
        this.latitude = latitude;
        this.account = account;
        this.userId = userId;
        this.mobile = mobile;
        this.imei = imei;
    }

    /**
     * Leaves every field null until it is filled through setters or direct assignment.
     */
    public WatchTimeReportEntity(){}

    /**
     * Each getter and setter below reads or writes its public field with no validation; null is
     * accepted and returned unchanged.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getThirdCertificationAccount() {
        return thirdCertificationAccount;
    }

    public void setThirdCertificationAccount(String thirdCertificationAccount) {
        this.thirdCertificationAccount = thirdCertificationAccount;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getAccountTypeTag() {
        return accountTypeTag;
    }

    public void setAccountTypeTag(String accountTypeTag) {
        this.accountTypeTag = accountTypeTag;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getColumnLevel() {
        return columnLevel;
    }

    public void setColumnLevel(String columnLevel) {
        this.columnLevel = columnLevel;
    }

    public String getColumnPath() {
        return columnPath;
    }

    public void setColumnPath(String columnPath) {
        this.columnPath = columnPath;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getPortalType() {
        return portalType;
    }

    public void setPortalType(String portalType) {
        this.portalType = portalType;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
