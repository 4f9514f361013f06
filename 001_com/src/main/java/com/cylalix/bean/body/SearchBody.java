/*
 * Search request body of eleven private string fields with plain accessors. All values, page
 * numbers included, are strings never checked or converted here, so callers must format them
 * before construction or through the setters.
 */
package com.cylalix.bean.body;

public class SearchBody {

    private String areacode;
    private String pt;
    /**
     * pageindex and pageno are independent fields; nothing keeps them consistent with each other.
     */
    private String pageindex;
    private String category;
    private String mobile;
    private String pageno;
    private String keyword;
    private String portalversion;
    private String deviceid;
    private String ip_addr;
    private String os;

    /**
     * All eleven parameters are Strings, so the compiler cannot catch a swap. ip_addr comes fifth,
     * between category and mobile, though it is declared near the end of the fields, and os comes
     * last. For example, passing the mobile number fifth would silently store it as ip_addr.
     */
    public SearchBody(String areacode, String pt, String pageindex, String category,String ip_addr, String mobile, String pageno, String keyword, String portalversion, String deviceid, String os) {
        this.areacode = areacode;
        this.pt = pt;
        this.pageindex = pageindex;
        this.category = category;
        this.ip_addr = ip_addr;
        this.mobile = mobile;
        this.pageno = pageno;
        this.keyword = keyword;
        this.portalversion = portalversion;
        this.deviceid = deviceid;
        this.os = os;
    }

    public String getOs() {
        return os;
    }

    /**
     * Setters let a single field, such as keyword or pageno, change on an existing instance
     * without rebuilding the others.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getPortalversion() {
        return portalversion;
    }

    public void setPortalversion(String portalversion) {
        this.portalversion = portalversion;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
