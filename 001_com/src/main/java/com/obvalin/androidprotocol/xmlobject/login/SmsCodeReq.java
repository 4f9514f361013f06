/*
 * Request fields for asking for an SMS code. All are strings, and no toString is defined.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class SmsCodeReq
{
    public String sourceid;

    public String epid;

    public String version;

    public String appid;

    public String cnonce;

    public String smsType; // 短信网关类型

    public String msgid;
}
