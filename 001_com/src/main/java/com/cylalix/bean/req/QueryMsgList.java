/*
 * Builds a paged querymsglistreq XML request; the constructor sets the user, city, page and
 * message-type values, and getMessageStr writes them into the body with a fresh timestamp on each
 * call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class QueryMsgList {
    private String userid;

    private String citycode;

    /**
     * pageno and pagesize are ints, so they are written as decimal digits and are never null; no
     * range check is made, so zero or negative values are sent as given.
     */
    private int pageno;

    private int pagesize;

    private String msgtype;

    private String passportid;

    private String messageStr = "";

    public QueryMsgList(String userid, String citycode, int pageno, int pagesize, String msgtype, String passportid) {
        this.userid = userid;
        this.citycode = citycode;
        this.pageno = pageno;
        this.pagesize = pagesize;
        this.msgtype = msgtype;
        this.passportid = passportid;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>querymsglistreq</msgname>";
        // The same fixed transaction id is sent on every call.
        messageStr += "<transactionid>201209101200002221</transactionid>";
        messageStr += "<body>";
        // String fields are inserted without escaping, so a null value becomes the text null.
        messageStr += "<userid>" + userid + "</userid>";
        messageStr += "<passportid>" + passportid + "</passportid>";
        messageStr += "<citycode>" + citycode + "</citycode>";
        messageStr += "<pageno>" + pageno + "</pageno>";
        messageStr += "<pagesize>" + pagesize + "</pagesize>";
        messageStr += "<msgtype>" + msgtype + "</msgtype>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }
}
