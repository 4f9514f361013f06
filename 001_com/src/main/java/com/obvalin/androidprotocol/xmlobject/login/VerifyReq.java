/*
 * Request fields for a verification call; verifyType picks whether the check is an MD5 of the
 * other fields or a token.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class VerifyReq
{
    public String clientId;

    public String sourceid;

    public String appid;

    public String sessionId;

    public String msgid;

    public String epid;

    // 校验类型 0：上述参数组合的md5校验值
    // 1：Token
    public int verifyType;
}
