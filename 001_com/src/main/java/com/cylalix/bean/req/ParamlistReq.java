/*
 * Builds the XML request for a parameter list of the type given to the constructor; getMessageStr
 * reassembles the whole string with a fresh timestamp on every call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class ParamlistReq {

    private String pl_type;

    private String messageStr;

    public ParamlistReq(String pl_type) {
        this.pl_type = pl_type;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>getdcparamlistreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // pl_type is inserted as is, without escaping, so a null here is written as the text null.
        messageStr += "<pl_type>" + pl_type + "</pl_type>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
