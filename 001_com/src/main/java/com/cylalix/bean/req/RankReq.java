/*
 * Holds the region, user and type of a ranking query and serialises them as a getmemrankreq XML
 * request. The setters can change any of the three before getMessageStr runs, and that method
 * reads the current values each time.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class RankReq {
    private int regionid;

    /**
     * The constructor always overwrites this empty default, so passing null leaves the field null
     * and the XML shows the text null.
     */
    private String userid = "";

    private int type;

    private String messageStr;

    public RankReq(int regionid, String userid, int type) {
        this.regionid = regionid;
        this.userid = userid;
        this.type = type;
    }

    public int getRegionid() {
        return regionid;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageStr() {

        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>getmemrankreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        messageStr += "<userid>" + userid + "</userid>";
        // type and regionid are ints printed as digits: type 2 and regionid 10 give
        // <type>2</type><regionid>10</regionid>.
        messageStr += "<type>" + type + "</type>";
        messageStr += "<regionid>" + regionid + "</regionid>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
