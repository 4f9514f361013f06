/*
 * Maps a JSON message to Java objects through Gson's @SerializedName keys. The message has
 * top-level text fields and a body object, and inside the body an ext object carries a single
 * code. Every field except ExtDto.code has an explicit key, so renaming those Java fields leaves
 * the JSON format unchanged.
 */
package com.jalrelor.huisanqin.bean;

import com.google.gson.annotations.SerializedName;

public class FlyingBean {

    @SerializedName("msgid")
    private String msgid;
    @SerializedName("account")
    private String account;
    @SerializedName("login")
    private String login;
    @SerializedName("type")
    private String type;
    @SerializedName("target")
    private String target;
    @SerializedName("body")
    private BodyDTO body;

    public String getAccount() {
        return account;
    }

    public BodyDTO getBody() {
        return body;
    }

    public String getLogin() {
        return login;
    }

    public String getMsgid() {
        return msgid;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBody(BodyDTO body) {
        this.body = body;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static, so instances need no enclosing FlyingBean.
     */
    public static class BodyDTO {

        /**
         * Here the key and the field name differ: msg_type fills msgType and msg_localtion fills
         * msgLocaltion. For example, {"body":{"msg_type":"1"}} makes getBody().getMsgType() return
         * "1".
         */
        @SerializedName("msg_type")
        private String msgType;
        @SerializedName("msg_localtion")
        private String msgLocaltion;
        @SerializedName("title")
        private String title;
        @SerializedName("desc")
        private String desc;
        @SerializedName("ext")
        private ExtDto ext;

        public String getDesc() {
            return desc;
        }

        public ExtDto getExt() {
            return ext;
        }

        public String getMsgLocaltion() {
            return msgLocaltion;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExt(ExtDto ext) {
            this.ext = ext;
        }

        public void setMsgLocaltion(String msgLocaltion) {
            this.msgLocaltion = msgLocaltion;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class ExtDto {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
