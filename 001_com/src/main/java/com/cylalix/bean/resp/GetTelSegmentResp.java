package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * The number-segment service's reply: its result and, for a known number, where the number
 * belongs (telremark).
 */
public class GetTelSegmentResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;
    private String telremark;

    public void setResult(String result) {
        this.result = result;
    }

    public void setTelremark(String telremark) {
        this.telremark = telremark;
    }

    public String getTelremark() {
        return telremark;
    }
}
