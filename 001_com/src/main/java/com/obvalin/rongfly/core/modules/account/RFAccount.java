/*
 * Holds the signed-in account's credentials, tokens, profile fields and a set of per-category
 * version numbers. They are reached through plain getters and setters, plus a public sex field. No
 * setter checks or derives anything, so each value is exactly what the last caller stored; unset
 * numbers stay 0 and unset strings stay null. toString prints every field for logging but replaces
 * the secret ones with a fixed mask.
 */
package com.obvalin.rongfly.core.modules.account;

public class RFAccount {
    /**
     * SSO login credentials; toString masks the password and token but prints the user name as
     * stored.
     */
    private String ssoUserName;
    private String ssoPassword;
    private String ssoToken;
    /**
     * userid is an int while mobilenum is a long; both start at 0 until set.
     */
    private int userid;
    private long mobilenum;
    private int sid;
    private String nickname;
    /**
     * sdkCertID is printed as stored by toString, unlike sstoken, password and ka below, which are
     * masked.
     */
    private String sdkCertID;
    private String sstoken;
    private String password;
    private String ka;
    private int logintype;

    private String loginId;
    private String portraitCrc;

    /**
     * Version numbers, one per data category; they start at 0 and toString prints them unmasked.
     */
    private long contactgroupVersion;
    private long contactinfoVersion;
    private long personalinfoVersion;
    private long contactblacklistVersion;
    private long grouplistVersion;
    private long orgAddressVersion;
    private long orgStructureVersion;
    private long cloudcontactVersion;
    private String portraiturl;


    /**
     * Public and also reachable through getSex and setSex, so direct writes and the setter change
     * the same value.
     */
    public int sex;
    /**
     * Three version numbers in one declaration, with the same getter and setter pattern as the
     * others.
     */
    private long configExVersion,relatedConfigVersion,unrelatedConfigVersion;
    /**
     * Masked by toString.
     */
    private String masterKey;
    private long counter;
    private String carrier;  //当前用户的运营商标识

    public String getSstoken() {
        return sstoken;
    }

    public void setSstoken(String sstoken) {
        this.sstoken = sstoken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortraiturl() {
        return portraiturl;
    }

    public void setPortraiturl(String portraiturl) {
        this.portraiturl = portraiturl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPortraitCrc() {
        return portraitCrc;
    }

    public void setPortraitCrc(String portraitCrc) {
        this.portraitCrc = portraitCrc;
    }

    public long getPersonalinfoVersion() {
        return personalinfoVersion;
    }

    public void setPersonalinfoVersion(long personalinfoVersion) {
        this.personalinfoVersion = personalinfoVersion;
    }
    /**
     * Declared among the methods but an ordinary field like the rest; toString masks it.
     */
    private String ssoSessionId;
    public String getSsoUserName() {
        return ssoUserName;
    }

    public void setSsoUserName(String ssoUserName) {
        this.ssoUserName = ssoUserName;
    }

    public String getSsoPassword() {
        return ssoPassword;
    }

    public void setSsoPassword(String ssoPassword) {
        this.ssoPassword = ssoPassword;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public int getUserid() {
        return userid;
    }

    /**
     * No range check: any int, including 0 or a negative value, is stored as given.
     */
    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(long mobilenum) {
        this.mobilenum = mobilenum;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLogintype() {
        return logintype;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public long getContactgroupVersion() {
        return contactgroupVersion;
    }

    public String getKa() {
        return ka;
    }

    public void setKa(String ka) {
        this.ka = ka;
    }

    public void setContactgroupVersion(long contactgroupVersion) {
        this.contactgroupVersion = contactgroupVersion;
    }

    public long getContactinfoVersion() {
        return contactinfoVersion;
    }

    public void setContactinfoVersion(long contactinfoVersion) {
        this.contactinfoVersion = contactinfoVersion;
    }

    public long getContactblacklistVersion() {
        return contactblacklistVersion;
    }

    public void setContactblacklistVersion(long contactblacklistVersion) {
        this.contactblacklistVersion = contactblacklistVersion;
    }

    public long getGrouplistVersion() {
        return grouplistVersion;
    }

    public void setGrouplistVersion(long grouplistVersion) {
        this.grouplistVersion = grouplistVersion;
    }

    public String getSdkCertID() {
        return sdkCertID;
    }

    public void setSdkCertID(String sdkCertID) {
        this.sdkCertID = sdkCertID;
    }

    public long getConfigExVersion() {
        return configExVersion;
    }

    public void setConfigExVersion(long configExVersion) {
        this.configExVersion = configExVersion;
    }

    public long getUnrelatedConfigVersion() {
        return unrelatedConfigVersion;
    }

    public void setUnrelatedConfigVersion(long unrelatedConfigVersion) {
        this.unrelatedConfigVersion = unrelatedConfigVersion;
    }

    public long getRelatedConfigVersion() {
        return relatedConfigVersion;
    }

    public void setRelatedConfigVersion(long relatedConfigVersion) {
        this.relatedConfigVersion = relatedConfigVersion;
    }

    public String getMasterKey() {
        return masterKey;
    }

    public void setMasterKey(String masterKey) {
        this.masterKey = masterKey;
    }

    public long getCounter() {
        return counter;
    }

    public void setCounter(long counter) {
        this.counter = counter;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public long getOrgAddressVersion() {
        return orgAddressVersion;
    }

    public void setOrgAddressVersion(long orgAddressVersion) {
        this.orgAddressVersion = orgAddressVersion;
    }

    public long getOrgStructureVersion() {
        return orgStructureVersion;
    }

    public void setOrgStructureVersion(long orgStructureVersion) {
        this.orgStructureVersion = orgStructureVersion;
    }

    public String getSsoSessionId() {
        return ssoSessionId;
    }

    public void setSsoSessionId(String ssoSessionId) {
        this.ssoSessionId = ssoSessionId;
    }

    public long getCloudcontactVersion() {
        return cloudcontactVersion;
    }

    public void setCloudcontactVersion(long cloudcontactVersion) {
        this.cloudcontactVersion = cloudcontactVersion;
    }

    /**
     * Seven fields go through mask: ssoPassword, ssoToken, sstoken, password, ka, masterKey and
     * ssoSessionId. All others, including ssoUserName, mobilenum, sdkCertID and loginId, are
     * printed as stored. A set password shows as password='***' and an unset one as
     * password='null', so a log still tells whether a secret was set.
     */
    @Override
    public String toString() {
        return "RFAccount{" +
                "ssoUserName='" + ssoUserName + '\'' +
                ", ssoPassword='" + mask(ssoPassword) + '\'' +
                ", ssoToken='" + mask(ssoToken) + '\'' +
                ", userid=" + userid +
                ", mobilenum=" + mobilenum +
                ", sid=" + sid +
                ", nickname='" + nickname + '\'' +
                ", sdkCertID='" + sdkCertID + '\'' +
                ", sstoken='" + mask(sstoken) + '\'' +
                ", password='" + mask(password) + '\'' +
                ", ka='" + mask(ka) + '\'' +
                ", logintype=" + logintype +
                ", loginId='" + loginId + '\'' +
                ", portraitCrc='" + portraitCrc + '\'' +
                ", contactgroupVersion=" + contactgroupVersion +
                ", contactinfoVersion=" + contactinfoVersion +
                ", personalinfoVersion=" + personalinfoVersion +
                ", contactblacklistVersion=" + contactblacklistVersion +
                ", grouplistVersion=" + grouplistVersion +
                ", orgAddressVersion=" + orgAddressVersion +
                ", orgStructureVersion=" + orgStructureVersion +
                ", portraiturl='" + portraiturl + '\'' +
                ", sex=" + sex +
                ", configExVersion=" + configExVersion +
                ", relatedConfigVersion=" + relatedConfigVersion +
                ", unrelatedConfigVersion=" + unrelatedConfigVersion +
                ", masterKey='" + mask(masterKey) + '\'' +
                ", counter=" + counter +
                ", carrier='" + carrier + '\'' +
                ", ssoSessionId='" + mask(ssoSessionId) + '\'' +
                '}';
    }

    /**
     * Any non-null value, whatever its length or content, becomes "***"; null stays null, so the
     * caller's concatenation prints "null".
     */
    private static String mask(String value) {
        return value == null ? null : "***";
    }
}
