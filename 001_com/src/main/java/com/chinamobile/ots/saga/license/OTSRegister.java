/*
 * Carries a user's registration details as plain string fields, each starting empty and marked
 * with PersistField. LicenseManager reads description, orgName, projectCode, IMEI, province and
 * city to build a license application. It reads department, subDepartment and projectCode to build
 * a verification query.
 */
package com.chinamobile.ots.saga.license;

import annotation.PersistField;

public class OTSRegister {

    /**
     * Sent after being joined with orgName and projectCode by "||" in the license request.
     */
    @PersistField
    private String description = "";
    /**
     * Passed as the dept parameter of the verification query; subDepartment goes in subdept.
     */
    @PersistField
    private String department = "";
    @PersistField
    private String subDepartment = "";
    @PersistField
    private String orgCode = "";//公司Code
    @PersistField
    private String orgName = "";//公司名称
    /**
     * Used both as the license request's code and as the code parameter of the verification query.
     */
    @PersistField
    private String projectCode = "";
    @PersistField
    private String userRole = "";//用户角色标识
    /**
     * Sent as atrb only for the country and province apply types.
     */
    @PersistField
    private String province = "";
    /**
     * Sent as dist only for the country and city apply types.
     */
    @PersistField
    private String city = "";
    @PersistField
    private String regionCode = "";
    @PersistField
    private String phoneNum = "";
    @PersistField
    private String IMSI = "";
    /**
     * When this is empty, the license request uses the IMEI held by LicenseProxy instead.
     */
    @PersistField
    private String IMEI = "";
    @PersistField
    private String AC_GUEST_COOKIE = "";
    @PersistField
    private String AC_EMAIL = "";
    @PersistField
    private String AC_3RD_WECHAT = "";
    @PersistField
    private String AC_3RD_QQ = "";
    @PersistField
    private String AC_3RD_WEBO = "";
    @PersistField
    private String AC_MIGU_ID = "";

    /**
     * Getters and setters do not check values. A setter given null leaves the field null, and
     * license request serialisation turns a null province or city into an empty string.
     */
    public String getAC_3RD_QQ() {
        return AC_3RD_QQ;
    }

    public String getAC_3RD_WEBO() {
        return AC_3RD_WEBO;
    }

    public String getAC_3RD_WECHAT() {
        return AC_3RD_WECHAT;
    }

    public String getAC_EMAIL() {
        return AC_EMAIL;
    }

    public String getAC_GUEST_COOKIE() {
        return AC_GUEST_COOKIE;
    }

    public String getAC_MIGU_ID() {
        return AC_MIGU_ID;
    }

    public String getCity() {
        return city;
    }

    public String getDepartment() {
        return department;
    }

    public String getDescription() {
        return description;
    }

    public String getIMEI() {
        return IMEI;
    }

    public String getIMSI() {
        return IMSI;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProvince() {
        return province;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getSubDepartment() {
        return subDepartment;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setAC_3RD_QQ(String aC_3RD_QQ) {
        AC_3RD_QQ = aC_3RD_QQ;
    }

    public void setAC_3RD_WEBO(String aC_3RD_WEBO) {
        AC_3RD_WEBO = aC_3RD_WEBO;
    }

    public void setAC_3RD_WECHAT(String aC_3RD_WECHAT) {
        AC_3RD_WECHAT = aC_3RD_WECHAT;
    }

    public void setAC_EMAIL(String aC_EMAIL) {
        AC_EMAIL = aC_EMAIL;
    }

    public void setAC_GUEST_COOKIE(String aC_GUEST_COOKIE) {
        AC_GUEST_COOKIE = aC_GUEST_COOKIE;
    }

    public void setAC_MIGU_ID(String aC_MIGU_ID) {
        AC_MIGU_ID = aC_MIGU_ID;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIMEI(String iMEI) {
        IMEI = iMEI;
    }

    public void setIMSI(String iMSI) {
        IMSI = iMSI;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * Changing the project code affects both the code and the descrip value of the next license
     * request.
     */
    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * Province and city are read when the request is built, so set them before calling
     * applyLicense.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSubDepartment(String subDepartment) {
        this.subDepartment = subDepartment;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
