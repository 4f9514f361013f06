/*
 * Wraps one account value in a validaccountreq XML request; getMessageStr rebuilds the full string
 * with a current timestamp on each call and escapes the account before inserting it.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class QueryMoblieReq {

    private String account; // 手机号码

    private String messageStr;

    public QueryMoblieReq(String account) {
        this.account = account;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>validaccountreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        messageStr += "<account>" + escapeXml(account) + "</account>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

    /**
     * Replacing & before < and > keeps the added entities from being escaped again, so "1&2<3"
     * becomes "1&amp;2&lt;3"; a null account becomes the text null.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
