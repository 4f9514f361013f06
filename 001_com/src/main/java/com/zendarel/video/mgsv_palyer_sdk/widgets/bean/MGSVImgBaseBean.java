/*
 * Holds a code, a message, a url and two MGSVImgSetBean parts named setA and setB; setters store
 * values as given and getters return them, each null until set.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

/**
 * 功能：Logo图片的基础类
 */

public class MGSVImgBaseBean {
	private String code;
    private String msg;
    private MGSVImgSetBean setA;
    private MGSVImgSetBean setB;
    private String  url;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the same object that was passed to setSetA, or null; setB works the same way.
     */
    public MGSVImgSetBean getSetA() {
        return setA;
    }

    public MGSVImgSetBean getSetB() {
        return setB;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSetA(MGSVImgSetBean setA) {
        this.setA = setA;
    }

    public void setSetB(MGSVImgSetBean setB) {
        this.setB = setB;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
