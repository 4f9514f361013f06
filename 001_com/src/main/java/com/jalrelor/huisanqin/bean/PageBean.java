/*
 * Describes one page as ten values: nine strings for a version range, background colour, code,
 * name, login settings, picture URL and status, plus a list of floors. The accessors only store
 * and return, with no parsing.
 */
package com.jalrelor.huisanqin.bean;

import java.util.List;

public class PageBean {

    /**
     * startVersion and endVersion are Strings, so any ordering test is left to callers; note that
     * a plain string comparison puts "10" before "9".
     */
    private String endVersion;
    /**
     * This list is null until set, so callers that iterate floors must check for null first.
     */
    private List<FloorsBean> floors;
    private String pageBackcolor;
    private String pageCode;
    /**
     * pageIslogin and pageStatus are Strings, not booleans or numbers, so any test against them is
     * a string comparison done by the caller.
     */
    private String pageIslogin;
    private String pageLogintype;
    private String pageName;
    private String pagePicurl;
    private String pageStatus;
    private String startVersion;

    public String getEndVersion(){
        return endVersion;
    }

    public List<FloorsBean> getFloors(){
        return floors;
    }

    public String getPageBackcolor(){
        return pageBackcolor;
    }

    public String getPageCode(){
        return pageCode;
    }

    public String getPageIslogin(){
        return pageIslogin;
    }

    public String getPageLogintype(){
        return pageLogintype;
    }

    public String getPageName(){
        return pageName;
    }

    public String getPagePicurl(){
        return pagePicurl;
    }

    public String getPageStatus(){
        return pageStatus;
    }

    public String getStartVersion(){
        return startVersion;
    }

    public void setEndVersion(String endVersion){
        this.endVersion = endVersion;
    }

    public void setFloors(List<FloorsBean> floors){
        this.floors = floors;
    }

    public void setPageBackcolor(String pageBackcolor){
        this.pageBackcolor = pageBackcolor;
    }

    public void setPageCode(String pageCode){
        this.pageCode = pageCode;
    }

    public void setPageIslogin(String pageIslogin){
        this.pageIslogin = pageIslogin;
    }

    public void setPageLogintype(String pageLogintype){
        this.pageLogintype = pageLogintype;
    }

    public void setPageName(String pageName){
        this.pageName = pageName;
    }

    public void setPagePicurl(String pagePicurl){
        this.pagePicurl = pagePicurl;
    }

    public void setPageStatus(String pageStatus){
        this.pageStatus = pageStatus;
    }

    public void setStartVersion(String startVersion){
        this.startVersion = startVersion;
    }

}
