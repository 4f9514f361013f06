package com.jalrelor.huisanqin.bean;

/**
 * A reply of the module's server: its code ("0000" is success), its text and its data, which
 * NetClient reads as the bean that each call expects.
 */
public class BaseRsp {
    private String respCode;
    private String respDesc;
    private Object data;

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public Object getData() {
        return data;
    }
}
