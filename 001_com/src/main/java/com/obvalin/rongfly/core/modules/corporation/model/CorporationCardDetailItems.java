package com.obvalin.rongfly.core.modules.corporation.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * A member of an enterprise's card book, as the EnterpriseDetail reply (JSON) gives it; cached in
 * the IM database under its enterprise and department, with each list kept as a JSON column.
 */
@DatabaseTable(tableName = "corporationCardDetailItems")
public class CorporationCardDetailItems implements Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private long enterpriseId;
    @DatabaseField
    private long deptId;
    @DatabaseField
    private long contactUserId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String alias;
    @DatabaseField
    private String regMobile;
    @DatabaseField
    private String address;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String enterpriseName;
    @DatabaseField
    private String remark;
    @DatabaseField
    private int sort;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private int leaderPhoneVisibility;
    @DatabaseField
    private long modifyTime;
    @DatabaseField
    private long modifyUserId;
    @DatabaseField
    private long contactId;
    private List<String> mobile;
    @DatabaseField
    private String mobileJson;
    private List<String> tel;
    @DatabaseField
    private String telJson;
    private List<String> email;
    @DatabaseField
    private String emailJson;
    private List<String> qq;
    @DatabaseField
    private String qqJson;
    private List<String> weixin;
    @DatabaseField
    private String weixinJson;
    private List<String> prinofen;
    @DatabaseField
    private String prinofenJson;
    private List<String> im;
    @DatabaseField
    private String imJson;
    private List<String> position;
    @DatabaseField
    private String positionJson;
    private List<String> fax;
    @DatabaseField
    private String faxJson;
    private List<String> department;
    @DatabaseField
    private String departmentJson;
    private List<String> departmentRenderNames;
    @DatabaseField
    private String deptRenderJson;

    public long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public long getContactUserId() {
        return contactUserId;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getRegMobile() {
        return regMobile;
    }

    public String getAddress() {
        return address;
    }

    public String getSex() {
        return sex;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getRemark() {
        return remark;
    }

    public int getSort() {
        return sort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getLeaderPhoneVisibility() {
        return leaderPhoneVisibility;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public long getModifyUserId() {
        return modifyUserId;
    }

    public long getContactId() {
        return contactId;
    }

    public List<String> getMobile() {
        return mobile;
    }

    public void setMobile(List<String> mobile) {
        this.mobile = mobile;
    }

    public String getMobileJson() {
        return mobileJson;
    }

    public void setMobileJson(String mobileJson) {
        this.mobileJson = mobileJson;
    }

    public List<String> getTel() {
        return tel;
    }

    public void setTel(List<String> tel) {
        this.tel = tel;
    }

    public String getTelJson() {
        return telJson;
    }

    public void setTelJson(String telJson) {
        this.telJson = telJson;
    }

    public List<String> getEmail() {
        return email;
    }

    public void setEmail(List<String> email) {
        this.email = email;
    }

    public String getEmailJson() {
        return emailJson;
    }

    public void setEmailJson(String emailJson) {
        this.emailJson = emailJson;
    }

    public List<String> getQq() {
        return qq;
    }

    public void setQq(List<String> qq) {
        this.qq = qq;
    }

    public String getQqJson() {
        return qqJson;
    }

    public void setQqJson(String qqJson) {
        this.qqJson = qqJson;
    }

    public List<String> getWeixin() {
        return weixin;
    }

    public void setWeixin(List<String> weixin) {
        this.weixin = weixin;
    }

    public String getWeixinJson() {
        return weixinJson;
    }

    public void setWeixinJson(String weixinJson) {
        this.weixinJson = weixinJson;
    }

    public List<String> getPrinofen() {
        return prinofen;
    }

    public void setPrinofen(List<String> prinofen) {
        this.prinofen = prinofen;
    }

    public String getPrinofenJson() {
        return prinofenJson;
    }

    public void setPrinofenJson(String prinofenJson) {
        this.prinofenJson = prinofenJson;
    }

    public List<String> getIm() {
        return im;
    }

    public void setIm(List<String> im) {
        this.im = im;
    }

    public String getImJson() {
        return imJson;
    }

    public void setImJson(String imJson) {
        this.imJson = imJson;
    }

    public List<String> getPosition() {
        return position;
    }

    public void setPosition(List<String> position) {
        this.position = position;
    }

    public String getPositionJson() {
        return positionJson;
    }

    public void setPositionJson(String positionJson) {
        this.positionJson = positionJson;
    }

    public List<String> getFax() {
        return fax;
    }

    public void setFax(List<String> fax) {
        this.fax = fax;
    }

    public String getFaxJson() {
        return faxJson;
    }

    public void setFaxJson(String faxJson) {
        this.faxJson = faxJson;
    }

    public List<String> getDepartment() {
        return department;
    }

    public void setDepartment(List<String> department) {
        this.department = department;
    }

    public String getDepartmentJson() {
        return departmentJson;
    }

    public void setDepartmentJson(String departmentJson) {
        this.departmentJson = departmentJson;
    }

    public List<String> getDepartmentRenderNames() {
        return departmentRenderNames;
    }

    public void setDepartmentRenderNames(List<String> departmentRenderNames) {
        this.departmentRenderNames = departmentRenderNames;
    }

    public String getDeptRenderJson() {
        return deptRenderJson;
    }

    public void setDeptRenderJson(String deptRenderJson) {
        this.deptRenderJson = deptRenderJson;
    }

}
