package com.cylalix.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
    private String userstatus;

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    public String getUserstatus() {
        return userstatus;
    }
    private String passPortID;

    public void setPassPortID(String passPortID) {
        this.passPortID = passPortID;
    }

    public String getPassPortID() {
        return passPortID;
    }
    private String mobnum;

    public void setMobnum(String mobnum) {
        this.mobnum = mobnum;
    }

    public String getMobnum() {
        return mobnum;
    }
    private String mail;

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getMail() {
        return mail;
    }
    private String userclass;

    public void setUserclass(String userclass) {
        this.userclass = userclass;
    }

    public String getUserclass() {
        return userclass;
    }
    private String ecCode;

    public void setEcCode(String ecCode) {
        this.ecCode = ecCode;
    }

    public String getEcCode() {
        return ecCode;
    }
    private String areacode;

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getAreacode() {
        return areacode;
    }
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
    private String sex;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }
    private String birthday;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }
    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
    private String postcode;

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getPostcode() {
        return postcode;
    }
    private String interests;

    public void setInterests(String interests) {
        this.interests = interests;
    }

    public String getInterests() {
        return interests;
    }
    private String profession;

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getProfession() {
        return profession;
    }
    private String idcard;

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }
    private String married;

    public void setMarried(String married) {
        this.married = married;
    }

    public String getMarried() {
        return married;
    }
    private String havechildren;

    public void setHavechildren(String havechildren) {
        this.havechildren = havechildren;
    }

    public String getHavechildren() {
        return havechildren;
    }
    private String salary;

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalary() {
        return salary;
    }
    private String school;

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchool() {
        return school;
    }
    private String nationality;

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationality() {
        return nationality;
    }
    private String folk;

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public String getFolk() {
        return folk;
    }
    private String polity;

    public void setPolity(String polity) {
        this.polity = polity;
    }

    public String getPolity() {
        return polity;
    }
    private String faith;

    public void setFaith(String faith) {
        this.faith = faith;
    }

    public String getFaith() {
        return faith;
    }
    private String emailStatus;

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getEmailStatus() {
        return emailStatus;
    }
    private String phoneStatus;

    public void setPhoneStatus(String phoneStatus) {
        this.phoneStatus = phoneStatus;
    }

    public String getPhoneStatus() {
        return phoneStatus;
    }
    private List<KeySchema> extensionInfos;

    public void setExtensionInfos(List<KeySchema> extensionInfos) {
        this.extensionInfos = extensionInfos;
    }
    private UserLogo userlogolist;

    public void setUserlogolist(UserLogo userlogolist) {
        this.userlogolist = userlogolist;
    }

    public UserLogo getUserlogolist() {
        return userlogolist;
    }
    private String userID;

    public String getUserID() {
        return userID;
    }
    private String userCode;

    public String getUserCode() {
        return userCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    private String areaName;

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
