package com.cmic.cmlife.model.user;

import com.cmic.common.proguard.AvoidProguard;

import com.cylalix.bean.resp.KeySchema;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's account and profile, as LoginManager saves it after a login.
 */
public class UserInfo implements AvoidProguard, Serializable {

    private String userID;
    private String access_code;
    private String access_token;
    private String passPortID;
    private String sex;
    private String mail;
    private String mobnum;
    private String username;
    private String openDoorTimeout;
    private String userCode;
    private String userclass;
    private String phoneRegionId;
    private String phonebookst;
    private String invalid_date;
    private String userstatus;
    private String birthday;
    private String emailStatus;
    private String phoneStatus;
    private String areacode;
    private String areaName;
    private UserLogo userlogolist;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPassPortID() {
        return passPortID;
    }

    public void setPassPortID(String passPortID) {
        this.passPortID = passPortID;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMobnum() {
        return mobnum;
    }

    public void setMobnum(String mobnum) {
        this.mobnum = mobnum;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpenDoorTimeout() {
        return openDoorTimeout;
    }

    public void setOpenDoorTimeout(String openDoorTimeout) {
        this.openDoorTimeout = openDoorTimeout;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserclass() {
        return userclass;
    }

    public void setUserclass(String userclass) {
        this.userclass = userclass;
    }

    public String getPhoneRegionId() {
        return phoneRegionId;
    }

    public void setPhoneRegionId(String phoneRegionId) {
        this.phoneRegionId = phoneRegionId;
    }

    public String getPhonebookst() {
        return phonebookst;
    }

    public void setPhonebookst(String phonebookst) {
        this.phonebookst = phonebookst;
    }

    public String getInvalid_date() {
        return invalid_date;
    }

    public void setInvalid_date(String invalid_date) {
        this.invalid_date = invalid_date;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }

    public void setPhoneStatus(String phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public UserLogo getUserlogolist() {
        return userlogolist;
    }

    public void setUserlogolist(UserLogo userlogolist) {
        this.userlogolist = userlogolist;
    }

    // The wicity profile that its login reply (UserLoginParser) carries.
    private String ecCode;
    private String name;
    private String address;
    private String postcode;
    private String interests;
    private String profession;
    private String idcard;
    private String married;
    private String havechildren;
    private String salary;
    private String school;
    private String nationality;
    private String folk;
    private String polity;
    private String faith;
    private List<KeySchema> extensionInfos;

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public void setHavechildren(String havechildren) {
        this.havechildren = havechildren;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public void setPolity(String polity) {
        this.polity = polity;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }

    public void setExtensionInfos(List<KeySchema> extensionInfos) {
        this.extensionInfos = extensionInfos;
    }
}
