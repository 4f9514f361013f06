/*
 * Describes one message recipient with its URI info, an index key, a display name and the pinyin
 * of that name. It also holds the delivery result as an int code and an error code string. All
 * fields are private and set through setters that do no checks. Instances are serializable, so a
 * non-null uriInfo must be serializable too.
 */
package com.obvalin.rongfly.core.modules.session.model;

import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;

import java.io.Serializable;

/**
 * 消息接收者
 */
public class MsgReceiverInfo implements Serializable {
    private RFUriInfo uriInfo; //消息接收者uri
    private String indexKey;
    private String name; //消息接收者name
    private String pinyin; //消息接收者name的拼音
    /**
     * Stored as a plain int, and this class defines no fixed set of values for it.
     */
    private int deliverType; // 是否发送成功
    private String errorCode;  // 处理结果错误码

    public RFUriInfo getUriInfo() {
        return uriInfo;
    }

    public void setUriInfo(RFUriInfo uriInfo) {
        this.uriInfo = uriInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        // Labels itself MassReceiverInfo, leaves out indexKey and pinyin, and prints errorCode
        // without quotes.
        return "MassReceiverInfo{" +
                "uriInfo=" + uriInfo +
                ", name='" + name + '\'' +
                ", deliverType=" + deliverType +
                ", errorCode=" + errorCode +
                '}';
    }
}
