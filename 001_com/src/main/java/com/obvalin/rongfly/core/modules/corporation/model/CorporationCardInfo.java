/*
 * Maps one enterprise record to the OrmLite table "corporation". Each @DatabaseField becomes a
 * column named after its field, so renaming a field changes the column OrmLite reads and writes.
 * As a base-type entry it reports type code 1, a null phone and user id 0. Counts, status, pay
 * type and flags pass through the setters unchecked.
 */
package com.obvalin.rongfly.core.modules.corporation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "corporation")
public class CorporationCardInfo extends CorporationBaseInfo
{
    @DatabaseField
    private long enterpriseId;
    @DatabaseField
    private String name; // * 企业名称
    @DatabaseField
    private long adminUserId; // * 管理员userID
    @DatabaseField
    private int adminCount; // * 管理员数量
    @DatabaseField
    private int userCount; // * 用户数量
    @DatabaseField
    private long contactCount; // * 各种账号总量
    @DatabaseField
    private int departmentDepth; // * 部门层级
    @DatabaseField
    private int serviceStatus; // * 服务状态
    /**
     * The service start and end times are stored as plain strings; nothing here parses them or
     * checks their order.
     */
    @DatabaseField
    private String serviceStartTime; // * 服务起始时间
    /**
     * This string is the persisted column about the user's department; the departmentOfUser object
     * below has no column of its own.
     */
    @DatabaseField
    private String userDeptJson;//当前用户部门信息存储
    @DatabaseField
    private String serviceEndTime;// * 服务截至时间
    @DatabaseField
    private int payType; // * 收费类型
    @DatabaseField
    private int isAdc;

    /**
     * The column name follows the field name, so it is "IsEP" with a capital I, unlike the
     * lower-case names of the other columns.
     */
    @DatabaseField
    private int IsEP;//是否是企业版

    @DatabaseField
    private long eversion; // * 企业地址簿版本
    private CorporationCardDepartmentInfo departmentOfUser; // * 自己所在的部门信息

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    @Override
    public int getType()
    {
        return 1;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String getPhone()
    {
        return null;
    }

    @Override
    public int getUserId()
    {
        return 0;
    }

    public long getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(long adminUserId) {
        this.adminUserId = adminUserId;
    }

    public int getAdminCount() {
        return adminCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public long getContactCount() {
        return contactCount;
    }

    public void setContactCount(long contactCount) {
        this.contactCount = contactCount;
    }

    public int getDepartmentDepth() {
        return departmentDepth;
    }

    public void setDepartmentDepth(int departmentDepth) {
        this.departmentDepth = departmentDepth;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getIsAdc() {
        return isAdc;
    }

    public void setIsAdc(int isAdc) {
        this.isAdc = isAdc;
    }

    public long getEversion() {
        return eversion;
    }

    public void setEversion(long eversion) {
        this.eversion = eversion;
    }

    public CorporationCardDepartmentInfo getDepartmentOfUser() {
        return departmentOfUser;
    }

    public void setDepartmentOfUser(CorporationCardDepartmentInfo departmentOfUser) {
        this.departmentOfUser = departmentOfUser;
    }

    public int getIsEP() {
        return IsEP;
    }

    public void setIsEP(int IsEP) {
        this.IsEP = IsEP;
    }

    public String getUserDeptJson() {
        return userDeptJson;
    }

    public void setUserDeptJson(String userDeptJson) {
        this.userDeptJson = userDeptJson;
    }
}
