package com.cylalix.wicity.china.aoi;

import java.io.Serializable;

/**
 * One push message as MyAoiCallBack reads it from the AOE payload: id, type ("0" a wap link, "1" a
 * widget), target (url or widget id), title and content of the notification.
 */
public class PushMessageBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String msgId;
    private String tp;
    private String spm;
    private String title;
    private String content;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
