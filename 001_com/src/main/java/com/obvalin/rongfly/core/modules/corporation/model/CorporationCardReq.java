package com.obvalin.rongfly.core.modules.corporation.model;

/**
 * Body of the EnterpriseList call (JSON): who asks, from which client and build.
 */
public class CorporationCardReq {
    private String msgId;
    private String from;
    private int client_id;
    private String device_id;
    private String version;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
