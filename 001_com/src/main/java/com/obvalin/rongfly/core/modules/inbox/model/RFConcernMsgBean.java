package com.obvalin.rongfly.core.modules.inbox.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A message of a chat kept aside for the inbox (InboxDBHelper): the chat's uri and name, the key it
 * is filed under (mobilenum), the sender, and the serialized message.
 */
@DatabaseTable(tableName = "concernmsg")
public class RFConcernMsgBean {

    @DatabaseField(id = true)
    private String uuid;
    @DatabaseField
    private String uri;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private long mobilenum;
    @DatabaseField
    private int userid;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] msgbody;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(long mobilenum) {
        this.mobilenum = mobilenum;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public byte[] getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(byte[] msgbody) {
        this.msgbody = msgbody;
    }
}
