/*
 * Holds one organization's profile, quotas, mail settings and version counters as a plain bean,
 * and maps part of it to the "organization" table through ORMLite. Only orgId, orgName and
 * deptOrder carry @DatabaseField, so only those three are persisted by the DAO. Every other field
 * lives only in memory and is filled through its setter. The base-class overrides return fixed
 * values, except getName, which reads orgName.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @Title: OrganizationInfo.java
 * @Package: com.obvalin.rongfly.core.modules.corporation.model
 */
@DatabaseTable(tableName = "organization")
public class OrganizationInfo extends CorporationBaseInfo {

    /**
     * Indexed, so ORMLite queries that match on orgId can use the index. No columnName is given,
     * so the column takes the field name orgId.
     */
    @DatabaseField(index = true)
    private long orgId;

    /**
     * Persisted and also returned by getName, so clearing or changing it changes the name seen
     * through the base type too.
     */
    @DatabaseField
    private String orgName;

    private String orgNotice;

    private String orgAbstract;

    private String orgAddress;

    private String orgTel;

    private int objectId;

    private int enabled;

    private int maxOrgMemberCount;

    private int maxDeptMemberCount;

    private int daySmsQuota;

    private int monthSmsQuota;

    private int singleSmsQuota;

    private int protocolType;

    private String emailServer;

    /**
     * Kept as an int rather than a boolean; this class gives no meaning to its values and stores
     * whatever the setter receives.
     */
    private int isSSL;

    private int port;

    private String webUrl;

    private String emailAccount;

    /**
     * The third and last persisted column; the string is stored as is, and this class does no
     * parsing of it.
     */
    @DatabaseField
    private String deptOrder;

    /**
     * The three version counters are not persisted either, so they read 0 on objects loaded from
     * the database until set.
     */
    private long orgVersion;

    private long orgCatchVersion;

    private long orgStructureVersion;

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgNotice() {
        return orgNotice;
    }

    public void setOrgNotice(String orgNotice) {
        this.orgNotice = orgNotice;
    }

    public String getOrgAbstract() {
        return orgAbstract;
    }

    public void setOrgAbstract(String orgAbstract) {
        this.orgAbstract = orgAbstract;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getMaxOrgMemberCount() {
        return maxOrgMemberCount;
    }

    public void setMaxOrgMemberCount(int maxOrgMemberCount) {
        this.maxOrgMemberCount = maxOrgMemberCount;
    }

    public int getMaxDeptMemberCount() {
        return maxDeptMemberCount;
    }

    public void setMaxDeptMemberCount(int maxDeptMemberCount) {
        this.maxDeptMemberCount = maxDeptMemberCount;
    }

    public int getDaySmsQuota() {
        return daySmsQuota;
    }

    public void setDaySmsQuota(int daySmsQuota) {
        this.daySmsQuota = daySmsQuota;
    }

    public int getMonthSmsQuota() {
        return monthSmsQuota;
    }

    public void setMonthSmsQuota(int monthSmsQuota) {
        this.monthSmsQuota = monthSmsQuota;
    }

    public int getSingleSmsQuota() {
        return singleSmsQuota;
    }

    public void setSingleSmsQuota(int singleSmsQuota) {
        this.singleSmsQuota = singleSmsQuota;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getEmailServer() {
        return emailServer;
    }

    public void setEmailServer(String emailServer) {
        this.emailServer = emailServer;
    }

    public int getIsSSL() {
        return isSSL;
    }

    public void setIsSSL(int isSSL) {
        this.isSSL = isSSL;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public String getDeptOrder() {
        return deptOrder;
    }

    public void setDeptOrder(String deptOrder) {
        this.deptOrder = deptOrder;
    }

    public long getOrgVersion() {
        return orgVersion;
    }

    public void setOrgVersion(long orgVersion) {
        this.orgVersion = orgVersion;
    }

    public long getOrgCatchVersion() {
        return orgCatchVersion;
    }

    public void setOrgCatchVersion(long orgCatchVersion) {
        this.orgCatchVersion = orgCatchVersion;
    }

    public long getOrgStructureVersion() {
        return orgStructureVersion;
    }

    public void setOrgStructureVersion(long orgStructureVersion) {
        this.orgStructureVersion = orgStructureVersion;
    }

    @Override
    public int getType() {
        // Constant 1 for every instance, whatever the field values.
        return 1;
    }

    @Override
    public String getName() {
        // Same value as getOrgName, including null when orgName was never set.
        return orgName;
    }

    @Override
    public String getPhone() {
        // Always null; orgTel is not consulted even when set.
        return null;
    }

    @Override
    public int getUserId() {
        // Always 0; neither objectId nor orgId is consulted.
        return 0;
    }

}
