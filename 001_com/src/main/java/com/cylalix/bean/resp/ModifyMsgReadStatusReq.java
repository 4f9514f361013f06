package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class ModifyMsgReadStatusReq implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
    private String resultdesc;

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
