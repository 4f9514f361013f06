/*
 * Response to scanning a QR code: a result code and text, plus the scanned code's client type.
 */
package com.obvalin.androidprotocol.xmlobject.login;

public class ScanQRInfoRsp
{
    public int respCode;

    public String respDesc;

    public int clientType; // 扫描到的二维码所属终端类型

    @Override
    public String toString()
    {
        return "ScanQRInfoRsp{" + "respCode=" + respCode + ", respDesc='" + respDesc + '\'' + ", clientType=" + clientType + '}';
    }
}
