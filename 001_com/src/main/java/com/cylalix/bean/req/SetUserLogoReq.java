/*
 * Builds a setuserlogoreq XML request from a session id, a user id and an optional event value.
 * getMessageStr rebuilds the string on every call with a fresh timestamp and reads userid at that
 * moment, so a setUserid call made before it changes the id that is sent.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class SetUserLogoReq {

    private String usessionid;

    private String userid;

    private String memevent;

    private String messageStr = "";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public SetUserLogoReq(String usessionid, String userid) {
        this.usessionid = usessionid;
        this.userid = userid;
    }

    /**
     * Only this constructor sets memevent; the two-argument form leaves it null, which is written
     * as the text null.
     */
    public SetUserLogoReq(String usessionid, String userid, String memevent) {
        this.usessionid = usessionid;
        this.userid = userid;
        this.memevent = memevent;
    }

    public String getMessageStr() {
        // The declaration uses double quotes, escaped in the Java literal; XML treats them the
        // same as single quotes.
        messageStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>setuserlogoreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // Values are concatenated without escaping, so they are sent exactly as given.
        messageStr += "<memevent>" + memevent + "</memevent>";
        messageStr += "<usessionid>" + usessionid + "</usessionid>";
        messageStr += "<userid>" + userid + "</userid>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

}
