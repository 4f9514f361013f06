/*
 * Request to unregister a client session. toString wraps unRegType in quotes even though it is an
 * int.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class UnRegisterReq
{
    public String epid;

    public String token;

    public int unRegType; // 当是pc终端注销时，此选项为必填

    public String random; //随机数

    @Override
    public String toString()
    {
        return "UnRegisterReq{" + "epid='" + epid + '\'' + ", token='" + token + '\'' + ", unRegType='" + unRegType + '\'' + ", random='" + random + '\'' + '}';
    }
}
