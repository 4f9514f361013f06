/*
 * Carries a contact card message: the contact's name, group id, phone numbers and identity uri,
 * plus a card type. The constructor tags it as a Card message.
 */
package com.obvalin.rongfly.core.modules.session.message;

import com.obvalin.rongfly.core.modules.contact.model.RFContactInfo;

import java.util.List;

/**
 * 名片消息
 */
public class RFCardMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;
    /**
     * One possible cardType value. Compare with equals, because cardType is a String.
     */
    public static final String PUBLIC_CARD_TYPE = "PUBLIC_CARD";

    /**
     * 联系人姓名
     */
    public String name;

    /**
     * 该人所属于的分组Id
     */
    public int sid;

    public String descript;

    /**
     * 联系人的电话号码集合
     */
    public List<RFContactInfo.ContactPhone> phoneList;

    /**
     * 联系人的JID
     */
    public String iduri;

    public String cardType;

    public RFCardMessage() {
        msgtype = RFMessageType.Card;
    }

    @Override
    public String toString() {
        // descript is not included in this string.
        return "RFCardMessage{" +
                "name='" + name + '\'' +
                ", sid=" + sid +
                ", phoneList=" + phoneList +
                ", iduri='" + iduri + '\'' +
                ", cardType='" + cardType + '\'' +
                '}';
    }
}
