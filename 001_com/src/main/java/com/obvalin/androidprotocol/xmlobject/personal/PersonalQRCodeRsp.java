/*
 * Wraps the pcc-content reply: its content child is bound to a PersonalQRCodeInfo, left null when
 * absent, and reached through the getter and setter.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 二维码获取 和 二维码修改（删除）的 返回实体类
 */
@Root(name = "pcc-content")
public class PersonalQRCodeRsp {

    @Element(name = "content", required = false)
    private PersonalQRCodeInfo qrCodeInfo;

    public PersonalQRCodeInfo getQrCodeInfo() {
        return qrCodeInfo;
    }

    public void setQrCodeInfo(PersonalQRCodeInfo qrCodeInfo) {
        this.qrCodeInfo = qrCodeInfo;
    }
}
