package com.oblenix.api.bean;

/**
 * The generalinfo head of a public account answer: which message it answers, the result code
 * and its text.
 */
public class GeneralInfo {

    private String msgname;
    private String version;
    private int result;
    private String desc;

    public String getMsgname() {
        return msgname;
    }

    public void setMsgname(String msgname) {
        this.msgname = msgname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
