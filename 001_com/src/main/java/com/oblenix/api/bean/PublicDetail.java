package com.oblenix.api.bean;

import java.io.Serializable;

/**
 * A public account's details as the public account server answers them (getpublicdetail); the
 * menu, where the account has one, is kept as its XML body.
 */
public class PublicDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pa_uuid;
    private String name;
    private String account;
    private String company;
    private String intro;
    private String type;
    private PubAccountType accounttype;
    private int recommendlevel;
    private String updatetime;
    private int menutype;
    private String menutimestamp;
    private int subscribestatus;
    private String logo;
    private String qrcode;
    private int activeStatus;
    private int acceptstatus;
    private String tel;
    private String email;
    private String addr;
    private String zip;
    private String field;
    private int idtype;
    private String menulist;

    public String getPa_uuid() {
        return pa_uuid;
    }

    public void setPa_uuid(String pa_uuid) {
        this.pa_uuid = pa_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PubAccountType getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(PubAccountType accounttype) {
        this.accounttype = accounttype;
    }

    public int getRecommendlevel() {
        return recommendlevel;
    }

    public void setRecommendlevel(int recommendlevel) {
        this.recommendlevel = recommendlevel;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getMenutype() {
        return menutype;
    }

    public void setMenutype(int menutype) {
        this.menutype = menutype;
    }

    public String getMenutimestamp() {
        return menutimestamp;
    }

    public void setMenutimestamp(String menutimestamp) {
        this.menutimestamp = menutimestamp;
    }

    public int getSubscribestatus() {
        return subscribestatus;
    }

    public void setSubscribestatus(int subscribestatus) {
        this.subscribestatus = subscribestatus;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    public int getAcceptstatus() {
        return acceptstatus;
    }

    public void setAcceptstatus(int acceptstatus) {
        this.acceptstatus = acceptstatus;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getIdtype() {
        return idtype;
    }

    public void setIdtype(int idtype) {
        this.idtype = idtype;
    }

    public String getMenulist() {
        return menulist;
    }

    public void setMenulist(String menulist) {
        this.menulist = menulist;
    }
}
