package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class ClientMessageSchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String msgid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
    private String msgtype;

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }
    private String msglogo;

    public void setMsglogo(String msglogo) {
        this.msglogo = msglogo;
    }
    private String msgurl;

    public void setMsgurl(String msgurl) {
        this.msgurl = msgurl;
    }
    private String areacode;

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
    private String msgtitle;

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgtitle() {
        return msgtitle;
    }
    private String msgtime;

    public void setMsgtime(String msgtime) {
        this.msgtime = msgtime;
    }

    public String getMsgtime() {
        return msgtime;
    }
    private String msgdesc;

    public void setMsgdesc(String msgdesc) {
        this.msgdesc = msgdesc;
    }

    public String getMsgdesc() {
        return msgdesc;
    }
}
