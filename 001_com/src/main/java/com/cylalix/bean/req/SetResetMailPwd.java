/*
 * Builds a sendemailreq XML request from one mail address given at construction; getMessageStr
 * rebuilds the string with a new timestamp on each call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class SetResetMailPwd {

    private String address;

    private String messageStr;

    public SetResetMailPwd(String address) {
        this.address = address;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>sendemailreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // The same escaped address fills both the account and the address elements, so the two
        // always carry identical text.
        messageStr += "<account>" + escapeXml(address) + "</account>";
        messageStr += "<address>" + escapeXml(address) + "</address>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

    /**
     * Escapes & first and then < and >, so "a&b" becomes "a&amp;b"; a null gives the text null.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
