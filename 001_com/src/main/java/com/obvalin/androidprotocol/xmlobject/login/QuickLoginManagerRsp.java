/*
 * Response to a quick-login management call: a result code, its text, and the list of saved
 * entries.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import java.util.List;

public class QuickLoginManagerRsp
{
    public int respCode;

    public String respDesc;

    public List<QuickLoginInfo> quickLoginInfo;

    @Override
    public String toString()
    {
        return "QuickLoginManagerRsp{" + "respCode=" + respCode + ", respDesc='" + respDesc + '\'' + ", quickLoginInfo=" + quickLoginInfo + '}';
    }
}
