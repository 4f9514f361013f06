/*
 * Builds a querymsgcountreq XML request from four strings given at construction; getMessageStr
 * rebuilds the text each time with a new timestamp but the same fixed transaction id.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class QueryMsgCount {
    private String userid;

    private String passportid;

    private String citycode;

    private String msgtype;

    private String messageStr = "";

    /**
     * The parameter order (userid, msgtype, citycode, passportid) differs from the element order
     * in the body, so callers must pass arguments by this signature, not by the XML layout.
     */
    public QueryMsgCount(String userid, String msgtype, String citycode, String passportid) {
        this.userid = userid;
        this.citycode = citycode;
        this.msgtype = msgtype;
        this.passportid = passportid;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>querymsgcountreq</msgname>";
        messageStr += "<transactionid>201209101200002221</transactionid>";
        messageStr += "<body>";
        // Values are concatenated unescaped; a null field appears as the text null inside its
        // element.
        messageStr += "<userid>" + userid + "</userid>";
        messageStr += "<passportid>" + passportid + "</passportid>";
        messageStr += "<msgtype>" + msgtype + "</msgtype>";
        messageStr += "<citycode>" + citycode + "</citycode>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }
}
