/*
 * Builds a setpasswdreq XML request that sets a new password for an account with a verification
 * code. The three strings come from the constructor, and getMessageStr escapes each one into the
 * body with a fresh timestamp on every call.
 */
package com.cylalix.bean.req;

import com.cylalix.util.AppUtil;

public class SetResetPhonePwd {

    private String account;

    private String validnum;

    private String password;

    private String messageStr;

    /**
     * Arguments go account, verification code, new password; the order of the assignments inside
     * does not matter.
     */
    public SetResetPhonePwd(String account, String validnum, String password) {
        this.password = password;
        this.account = account;
        this.validnum = validnum;
    }

    public String getMessageStr() {
        messageStr = "<?xml version='1.0' encoding='UTF-8'?>";
        messageStr += "<root>";
        messageStr += "<timestamp>" + AppUtil.getTimestamp() + "</timestamp>";
        messageStr += "<msgname>setpasswdreq</msgname>";
        messageStr += "<result></result><resultdesc></resultdesc>";
        messageStr += "<body>";
        // Unlike SetModifyPwd, this body carries the account and code instead of a session id and
        // an old password.
        messageStr += "<account>" + escapeXml(account) + "</account>";
        messageStr += "<validnum>" + escapeXml(validnum) + "</validnum>";
        messageStr += "<newpasswd>" + escapeXml(password) + "</newpasswd>";
        messageStr += "</body>";
        messageStr += "</root>";

        return messageStr;
    }

    /**
     * & is replaced first, so "p<&" becomes "p&lt;&amp;". A null gives "null".
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
