/*
 * Builds a search request as XML. The constructors copy keyword, paging, user, device and session
 * values into fields. getMessageStr escapes each string field and joins them into a body with a
 * fresh timestamp. The message name comes from the caller, so the class sends whatever msgname the
 * full constructor receives. The pt element is a fixed literal, and the int fields are printed as
 * digits.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class SearchNewReq {
    private String keyword;

    /**
     * The constructors always replace these empty defaults with their arguments, so a null
     * argument still reaches the XML as the text null.
     */
    private String portalversion = "";

    private int pageindex;

    private String ip_addr = "";

    private String deviceid = "";

    private String sessionid = "";

    private String PassPortID;

    private String category;

    private int pageno;

    private String areacode;

    private String mobile;

    private String msgname;

    private String sort;

    private String sortField;

    private String nodeid;

    private String pt;

    private String searchField;

    private String sessionId;

    private String os;

    private String messageStr = "";


    /**
     * This constructor takes pageno before pageindex and is the only one that sets msgname and os.
     */
    public SearchNewReq(String keyword, int pageno, int pageindex, String passPortId, String category, String areacode,
            String portalversion, String ip_addr, String deviceid, String sessionid, String mobile, String msgname,
            String os) {

        this.keyword = keyword;
        this.pageindex = pageindex;
        PassPortID = passPortId;
        this.category = category;
        this.pageno = pageno;
        this.areacode = areacode;
        this.portalversion = portalversion;
        this.ip_addr = ip_addr;
        this.deviceid = deviceid;
        this.sessionid = sessionid;
        this.mobile = mobile;
        this.msgname = msgname;
        this.os = os;
    }

    /**
     * Here pageindex comes before pageno, the reverse of the other constructor, so callers must
     * match the positions of the overload they use. msgname and os stay null, so getMessageStr
     * writes the text null in both elements.
     */
    public SearchNewReq(String keyword, int pageindex, int pageno, String passPortId, String category, String areacode,
            String portalversion, String ip_addr, String deviceid, String sessionid, String mobile) {

        this.keyword = keyword;
        this.pageindex = pageindex;
        PassPortID = passPortId;
        this.category = category;
        this.pageno = pageno;
        this.areacode = areacode;
        this.portalversion = portalversion;
        this.ip_addr = ip_addr;
        this.deviceid = deviceid;
        this.sessionid = sessionid;
        this.mobile = mobile;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        // The message name is escaped like the body values because it comes from the caller.
        messageStr += "<msgname>" + escapeXml(msgname) + "</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        messageStr += "<os>" + escapeXml(os) + "</os>";
        messageStr += "<keyword>" + escapeXml(keyword) + "</keyword>";
        // pageindex and pageno are ints, so they need no escaping.
        messageStr += "<pageindex>" + pageindex + "</pageindex>";
        messageStr += "<pageno>" + pageno + "</pageno>";
        messageStr += "<passportid>" + escapeXml(PassPortID) + "</passportid>";
        messageStr += "<category>" + escapeXml(category) + "</category>";
        messageStr += "<portalversion>" + escapeXml(portalversion) + "</portalversion>";
        messageStr += "<ip_addr>" + escapeXml(ip_addr) + "</ip_addr>";
        messageStr += "<deviceid>" + escapeXml(deviceid) + "</deviceid>";
        messageStr += "<sessionid>" + escapeXml(sessionid) + "</sessionid>";
        // The pt element holds the same fixed literal on every call.
        messageStr += "<pt>2</pt>";
        messageStr += "<areacode>" + escapeXml(areacode) + "</areacode>";
        messageStr += "<mobile>" + escapeXml(mobile) + "</mobile>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

    /**
     * & is replaced first so later entities are not escaped twice: "x&y" becomes "x&amp;y". A null
     * becomes "null".
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
