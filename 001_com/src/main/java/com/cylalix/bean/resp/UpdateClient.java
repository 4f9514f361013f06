package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class UpdateClient implements Serializable {

    private static final long serialVersionUID = 1L;
    private int newVersion;

    public void setNewVersion(int newVersion) {
        this.newVersion = newVersion;
    }

    public int getNewVersion() {
        return newVersion;
    }
    private String updateFlag;

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
    private String downurl;

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getDownurl() {
        return downurl;
    }
}
