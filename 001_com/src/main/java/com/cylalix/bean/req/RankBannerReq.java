/*
 * Turns a user id and a region id into a getrankadreq XML request; getMessageStr rebuilds the
 * string on each call and stamps it with the current timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class RankBannerReq {

    private String userid;

    private String regionid;

    private String messageStr;

    public RankBannerReq(String userid, String regionid) {
        this.userid = userid;
        this.regionid = regionid;
    }

    public String getMessageStr() {

        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>getrankadreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // Both values are concatenated unescaped, so a null yields the literal text null in its
        // element.
        messageStr += "<userid>" + userid + "</userid>";
        messageStr += "<regionid>" + regionid + "</regionid>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
