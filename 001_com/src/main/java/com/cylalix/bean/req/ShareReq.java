/*
 * Reports that one user shared one resource, as a reportsharereq XML message; getMessageStr
 * rebuilds the full string with a current timestamp each time it is called.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class ShareReq {

    private String userid;

    private String resid;

    private String messageStr;

    public ShareReq(String userid, String resid) {
        this.userid = userid;
        this.resid = resid;
    }

    public String getMessageStr() {

        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>reportsharereq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // Both ids are inserted unescaped, so a null appears as the text null.
        messageStr += "<userid>" + userid + "</userid>";
        messageStr += "<resid>" + resid + "</resid>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
