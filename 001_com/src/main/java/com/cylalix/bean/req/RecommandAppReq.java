/*
 * Builds a getrecommendappreq XML request for one page of results. Page index and size are kept as
 * strings and inserted as given, while transactionid and clienttype are fixed literals.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class RecommandAppReq {

    private String pageindex;

    private String pageSize;

    private String messageStr = "";

    /**
     * Both values are strings, so no numeric check happens; "0" or an empty string is sent
     * unchanged.
     */
    public RecommandAppReq(String pageindex, String pageSize) {
        this.pageindex = pageindex;
        this.pageSize = pageSize;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>getrecommendappreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        // The transaction id and the client type below are the same on every call.
        messageStr += "<transactionid>20001</transactionid>";
        messageStr += "<body>";
        messageStr += "<clienttype>1</clienttype>";
        messageStr += "<pageindex>" + pageindex + "</pageindex>";
        messageStr += "<pagesize>" + pageSize + "</pagesize>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
