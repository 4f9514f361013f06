/*
 * Builds the XML text of an order request. The constructor stores the caller's product, phone,
 * service and verification values. getMessageStr reads the user id and region id from the shared
 * Preferences store at call time, then joins a fixed header, a body of escaped values and the
 * closing root tag. Each call rebuilds the string and overwrites messageStr, so the message
 * reflects the preferences when it is built, not when the object was made.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;
import com.cylalix.util.Preferences;

public class OpenOrderReq {

    /**
     * Fixed value sent in the fromtype element; no constructor or setter changes it, so it is
     * written without escaping.
     */
    private String fromtype = "002";

    private String productid;

    private String mobnum; // 手机号码

    private String bPServiceID;

    private String validnum;

    private String messageStr;

    public OpenOrderReq(String productid, String mobnum, String bPServiceID, String validnum) {
        this.productid = productid;
        this.mobnum = mobnum;
        this.bPServiceID = bPServiceID;
        this.validnum = validnum;
    }

    public String getMessageStr() {
        // Both lookups fall back to an empty string, so a missing preference gives an empty userid
        // or areacode element rather than the text null.
        String userId = Preferences.getInstance().getString("user_id", "");
        String regionId = Preferences.getInstance().getString("regionid", "");

        // Plain assignment, not +=, resets messageStr so repeated calls do not append to the
        // previous result.
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>orderreq</msgname>";
        // The transaction id is a fixed literal, identical on every call.
        messageStr += "<transactionid>9901000000000003722209241622350001016</transactionid>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        messageStr += "<mobnum>" + escapeXml(mobnum) + "</mobnum>";
        messageStr += "<bpserviceid>" + escapeXml(bPServiceID) + "</bpserviceid>"; // 服务ID
        messageStr += "<validnum>" + escapeXml(validnum) + "</validnum>"; // 下行短信用户输入的验证码
        messageStr += "<fromtype>" + fromtype + "</fromtype>";
        messageStr += "<productid>" + escapeXml(productid) + "</productid>"; // 产品ID
        messageStr += "<userid>" + escapeXml(userId) + "</userid>";
        messageStr += "<areacode>" + escapeXml(regionId) + "</areacode>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

    /**
     * & is replaced first so the ampersands of entities added afterwards are not escaped again:
     * "a<b&c" becomes "a&lt;b&amp;c". A null becomes the text "null". Quotes are left alone, so
     * the result belongs in element text only.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
