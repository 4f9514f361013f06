package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class NewMsgInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String msgid;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsgid() {
        return msgid;
    }
    private String msgtype;

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public String getMsgtype() {
        return msgtype;
    }
    private String msgscope;

    public void setMsgscope(String msgscope) {
        this.msgscope = msgscope;
    }
    private String msgtitle;

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    public String getMsgtitle() {
        return msgtitle;
    }
    private String msgsummary;

    public void setMsgsummary(String msgsummary) {
        this.msgsummary = msgsummary;
    }

    public String getMsgsummary() {
        return msgsummary;
    }
    private String msgcontext;

    public void setMsgcontext(String msgcontext) {
        this.msgcontext = msgcontext;
    }

    public String getMsgcontext() {
        return msgcontext;
    }
    private String createtime;

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }
    private String createrid;

    public void setCreaterid(String createrid) {
        this.createrid = createrid;
    }
    private String msgimgurl;

    public void setMsgimgurl(String msgimgurl) {
        this.msgimgurl = msgimgurl;
    }

    public String getMsgimgurl() {
        return msgimgurl;
    }
    private String msgurl;

    public void setMsgurl(String msgurl) {
        this.msgurl = msgurl;
    }

    public String getMsgurl() {
        return msgurl;
    }
    private String readstatus;

    public void setReadstatus(String readstatus) {
        this.readstatus = readstatus;
    }

    public String getReadstatus() {
        return readstatus;
    }
    private String msgstatus;

    public void setMsgstatus(String msgstatus) {
        this.msgstatus = msgstatus;
    }
    private String begintime;

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }
    private String invalidtime;

    public void setInvalidtime(String invalidtime) {
        this.invalidtime = invalidtime;
    }
    private String userid;

    public void setUserid(String userid) {
        this.userid = userid;
    }
    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    private String citycode;

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }
    private String remark;

    public void setRemark(String remark) {
        this.remark = remark;
    }
    private String typestatus;

    public void setTypestatus(String typestatus) {
        this.typestatus = typestatus;
    }

    public String getTypestatus() {
        return typestatus;
    }
}
