package com.obvalin.rongfly.core.modules.contact.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Comparator;
import java.util.List;

/**
 * A contact of the cloud address book as the contact manager keeps it: each kind of number, mail,
 * address and site joined with ',' (stored), and the numbers also split into lists (not stored);
 * pinyin and indexKey give its place in the sorted list.
 */
@DatabaseTable(tableName = "CloudContactInfo")
public class CloudContactInfo {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String cy_ContactId;
    @DatabaseField
    private String contactUserId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String groupName;
    @DatabaseField
    private String name;
    @DatabaseField
    private String note;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String workMobile;
    @DatabaseField
    private String homeMobile;
    @DatabaseField
    private String otherMobile;
    @DatabaseField
    private String firstMobile;
    @DatabaseField
    private String tel;
    @DatabaseField
    private String workTel;
    @DatabaseField
    private String homeTel;
    @DatabaseField
    private String otherTel;
    @DatabaseField
    private String fax;
    @DatabaseField
    private String workFax;
    @DatabaseField
    private String homeFax;
    @DatabaseField
    private String otherFax;
    @DatabaseField
    private String birthday;
    @DatabaseField
    private String anniversary;
    @DatabaseField
    private String email;
    @DatabaseField
    private String workMail;
    @DatabaseField
    private String homeMail;
    @DatabaseField
    private String otherMail;
    @DatabaseField
    private String prinofen;
    @DatabaseField
    private String qq;
    @DatabaseField
    private String msn;
    @DatabaseField
    private String address;
    @DatabaseField
    private String homeAddress;
    @DatabaseField
    private String workAddress;
    @DatabaseField
    private String otherAddress;
    @DatabaseField
    private String website;
    @DatabaseField
    private String workWebsite;
    @DatabaseField
    private String homeWebsite;
    @DatabaseField
    private String otherWebsite;
    @DatabaseField
    private String company;
    @DatabaseField
    private String department;
    @DatabaseField
    private String position;
    @DatabaseField
    private String companyWebsite;
    private String pinyin;
    private String indexKey;
    private List<String> mobileList;
    private List<String> workMobileList;
    private List<String> homeMobileList;
    private List<String> otherMobileList;
    private List<String> telList;
    private List<String> workTelList;
    private List<String> homeTelList;
    private List<String> otherTelList;
    private List<String> faxList;
    private List<String> workFaxList;
    private List<String> homeFaxList;
    private List<String> otherFaxList;

    public String getCy_ContactId() {
        return cy_ContactId;
    }

    public void setCy_ContactId(String cy_ContactId) {
        this.cy_ContactId = cy_ContactId;
    }

    public void setContactUserId(String contactUserId) {
        this.contactUserId = contactUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWorkMobile() {
        return workMobile;
    }

    public void setWorkMobile(String workMobile) {
        this.workMobile = workMobile;
    }

    public String getHomeMobile() {
        return homeMobile;
    }

    public void setHomeMobile(String homeMobile) {
        this.homeMobile = homeMobile;
    }

    public String getOtherMobile() {
        return otherMobile;
    }

    public void setOtherMobile(String otherMobile) {
        this.otherMobile = otherMobile;
    }

    public String getFirstMobile() {
        return firstMobile;
    }

    public void setFirstMobile(String firstMobile) {
        this.firstMobile = firstMobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getWorkTel() {
        return workTel;
    }

    public void setWorkTel(String workTel) {
        this.workTel = workTel;
    }

    public String getHomeTel() {
        return homeTel;
    }

    public void setHomeTel(String homeTel) {
        this.homeTel = homeTel;
    }

    public String getOtherTel() {
        return otherTel;
    }

    public void setOtherTel(String otherTel) {
        this.otherTel = otherTel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWorkFax() {
        return workFax;
    }

    public void setWorkFax(String workFax) {
        this.workFax = workFax;
    }

    public String getHomeFax() {
        return homeFax;
    }

    public void setHomeFax(String homeFax) {
        this.homeFax = homeFax;
    }

    public String getOtherFax() {
        return otherFax;
    }

    public void setOtherFax(String otherFax) {
        this.otherFax = otherFax;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWorkMail(String workMail) {
        this.workMail = workMail;
    }

    public void setHomeMail(String homeMail) {
        this.homeMail = homeMail;
    }

    public void setOtherMail(String otherMail) {
        this.otherMail = otherMail;
    }

    public void setPrinofen(String prinofen) {
        this.prinofen = prinofen;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setMsn(String msn) {
        this.msn = msn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setOtherAddress(String otherAddress) {
        this.otherAddress = otherAddress;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWorkWebsite(String workWebsite) {
        this.workWebsite = workWebsite;
    }

    public void setHomeWebsite(String homeWebsite) {
        this.homeWebsite = homeWebsite;
    }

    public void setOtherWebsite(String otherWebsite) {
        this.otherWebsite = otherWebsite;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public void setMobileList(List<String> mobileList) {
        this.mobileList = mobileList;
    }

    public void setWorkMobileList(List<String> workMobileList) {
        this.workMobileList = workMobileList;
    }

    public void setHomeMobileList(List<String> homeMobileList) {
        this.homeMobileList = homeMobileList;
    }

    public void setOtherMobileList(List<String> otherMobileList) {
        this.otherMobileList = otherMobileList;
    }

    public void setTelList(List<String> telList) {
        this.telList = telList;
    }

    public void setWorkTelList(List<String> workTelList) {
        this.workTelList = workTelList;
    }

    public void setHomeTelList(List<String> homeTelList) {
        this.homeTelList = homeTelList;
    }

    public void setOtherTelList(List<String> otherTelList) {
        this.otherTelList = otherTelList;
    }

    public void setFaxList(List<String> faxList) {
        this.faxList = faxList;
    }

    public void setWorkFaxList(List<String> workFaxList) {
        this.workFaxList = workFaxList;
    }

    public void setHomeFaxList(List<String> homeFaxList) {
        this.homeFaxList = homeFaxList;
    }

    public void setOtherFaxList(List<String> otherFaxList) {
        this.otherFaxList = otherFaxList;
    }

    /** By index letter, "#" after the letters, then by pinyin. */
    public static class SortComparator implements Comparator<CloudContactInfo> {
        @Override
        public int compare(CloudContactInfo a, CloudContactInfo b) {
            boolean aOther = "#".equals(a.getIndexKey());
            boolean bOther = "#".equals(b.getIndexKey());
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            int byKey = String.valueOf(a.getIndexKey()).compareTo(String.valueOf(b.getIndexKey()));
            return byKey != 0 ? byKey : String.valueOf(a.getPinyin()).compareTo(String.valueOf(b.getPinyin()));
        }
    }
}
