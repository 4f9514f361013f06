/*
 * Builds a setpasswdreq XML request that changes a password. It takes the old and new values from
 * a PasswordBean and the session id from the constructor. getMessageStr escapes each value and
 * rebuilds the text with a fresh timestamp on each call.
 */
package com.cylalix.bean.req;

import com.cylalix.bean.resp.PasswordBean;
import com.cylalix.util.AppUtil;

public class SetModifyPwd {

    private String usessionid;

    private String account;

    private String validnum;

    /**
     * This must be non-null when getMessageStr runs, because both passwords are read from it
     * there. It is read at build time, so changes made to the bean after construction appear in
     * the message.
     */
    private PasswordBean passwordBean;

    private String messageStr;

    public SetModifyPwd(String usessionid, String account, String validnum, PasswordBean passwordBean) {
        this.usessionid = usessionid;
        this.account = account;
        this.validnum = validnum;
        this.passwordBean = passwordBean;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>setpasswdreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        messageStr += "<usessionid>" + escapeXml(usessionid) + "</usessionid>";
        // The passwords are escaped like the other fields, so "a<b" is sent as a&lt;b.
        messageStr += "<oldpasswd>" + escapeXml(passwordBean.getOldPassword()) + "</oldpasswd>";
        messageStr += "<newpasswd>" + escapeXml(passwordBean.getNewPassword()) + "</newpasswd>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

    /**
     * & is replaced first so the added entities keep a single ampersand: "x&y>" becomes
     * "x&amp;y&gt;"; a null becomes the text null.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
