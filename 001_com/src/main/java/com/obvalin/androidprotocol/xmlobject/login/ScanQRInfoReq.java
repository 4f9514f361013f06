package com.obvalin.androidprotocol.xmlobject.login;

/**
 * 扫码登录PC的请求参数 (JSON): the PC's QR session, a random and this device's epid.
 */
public class ScanQRInfoReq
{
    private String sessionId;

    private String random;

    private String epid;

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setRandom(String random)
    {
        this.random = random;
    }

    public void setEpid(String epid)
    {
        this.epid = epid;
    }
}
