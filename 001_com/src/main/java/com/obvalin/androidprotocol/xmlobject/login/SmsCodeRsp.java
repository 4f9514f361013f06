/*
 * Response holding a result code and the returned SMS code.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class SmsCodeRsp
{
    public int respCode;

    public String smsCode; // 短信码
}
