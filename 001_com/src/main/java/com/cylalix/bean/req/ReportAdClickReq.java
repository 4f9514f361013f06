/*
 * Reports an advertisement click as a reportadclickreq XML message carrying the device IMEI, ad
 * id, user id and IP address; getMessageStr rebuilds the string with a fresh timestamp on each
 * call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class ReportAdClickReq {

    private String adid;

    String userid; // 用户号

    String ip; // IP地址

    private String IMEI;

    private String messageStr = "";

    /**
     * The argument order is userid, adid, ip, imei, which differs from both the field order and
     * the body order (imei, adid, userid, ip).
     */
    public ReportAdClickReq(String userid, String adid, String ip, String imei) {
        this.adid = adid;
        this.userid = userid;
        this.ip = ip;
        this.IMEI = imei;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>reportadclickreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // Values are inserted unescaped, so any null becomes the text null.
        messageStr += "<imei>" + IMEI + "</imei>";
        messageStr += "<adid>" + adid + "</adid>";
        messageStr += "<userid>" + userid + "</userid>";
        messageStr += "<ip>" + ip + "</ip>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
