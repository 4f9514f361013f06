/*
 * Holds a user id and turns it into a getexchangelistreq XML request; the setter can replace the
 * id, and getMessageStr reads it each time it builds the string.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class PrizeReq {

    private String userID;

    private String messageStr;

    public PrizeReq(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>getexchangelistreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // The element name is userId with a capital I, and the value is concatenated unescaped, so
        // a null becomes the text null.
        messageStr += "<userId>" + userID + "</userId>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
