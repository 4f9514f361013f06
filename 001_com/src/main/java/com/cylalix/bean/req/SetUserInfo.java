/*
 * Serialises a UserInfo object into a setuserinforeq XML request, together with a session ticket
 * and an optional event value. The constructors only store references. getMessageStr reads the
 * user's getters at build time, escapes each value, and fills the other userinfo elements with
 * fixed empty or constant content. Each call rebuilds the whole string with a fresh timestamp.
 */
package com.cylalix.bean.req;

import com.cylalix.bean.resp.UserInfo;
import com.cylalix.util.AppUtil;

public class SetUserInfo {

    private UserInfo userInfo;

    private String ticket;

    /**
     * Only the three-argument constructor sets this; with the two-argument one it stays null and
     * the memevent element holds the text null.
     */
    private String memevent;

    private String messageStr;

    /**
     * userInfo must be non-null before getMessageStr is called, since its getters are invoked
     * there.
     */
    public SetUserInfo(String ticket, UserInfo userInfo, String memevent) {
        this.ticket = ticket;
        this.userInfo = userInfo;
        this.memevent = memevent;
    }
    
    public SetUserInfo(String ticket, UserInfo userInfo) {
        this.ticket = ticket;
        this.userInfo = userInfo;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>setuserinforeq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // escapeXml turns a null field or a null getter result into the text null instead of
        // failing.
        messageStr += "<memevent>" + escapeXml(memevent) + "</memevent>";
        messageStr += "<usessionid>" + escapeXml(ticket) + "</usessionid>";
        messageStr += "<userinfo>";
        // userclass is always 0, and userstatus and eccode are always empty, whatever the UserInfo
        // holds.
        messageStr += "<userclass>0</userclass>";
        messageStr += "<userstatus></userstatus>";
        messageStr += "<eccode></eccode>";
        messageStr += "<user_id>" + escapeXml(userInfo.getUserID()) + "</user_id>";
        messageStr += "<passportid>" + escapeXml(userInfo.getPassPortID()) + "</passportid>";
        messageStr += "<mobnum>" + escapeXml(userInfo.getMobnum()) + "</mobnum>";
        messageStr += "<mail>" + escapeXml(userInfo.getMail()) + "</mail>";
        messageStr += "<username>" + escapeXml(userInfo.getUsername()) + "</username>";
        messageStr += "<areacode>" + escapeXml(userInfo.getAreacode()) + "</areacode>";
        messageStr += "<sex>" + escapeXml(userInfo.getSex()) + "</sex>";
        messageStr += "<birthday>" + escapeXml(userInfo.getBirthday()) + "</birthday>";
        // These profile elements are always sent empty; no UserInfo values are read for them.
        messageStr += "<name></name>";
        messageStr += "<address></address>";
        messageStr += "<postcode></postcode>";
        messageStr += "<interests></interests>";
        messageStr += "<profession></profession>";
        messageStr += "<idcard></idcard>";
        messageStr += "<married></married>";
        messageStr += "<havechildren></havechildren>";
        messageStr += "<salary></salary>";
        messageStr += "<school></school>";
        messageStr += "<nationality></nationality>";
        messageStr += "<folk></folk>";
        messageStr += "<polity></polity>";
        messageStr += "<faith></faith>";
        messageStr += "<extensionInfos></extensionInfos>";
        messageStr += "</userinfo>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

    /**
     * & goes first, so "Tom & Jerry<" becomes "Tom &amp; Jerry&lt;"; quotes pass through
     * unchanged.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
