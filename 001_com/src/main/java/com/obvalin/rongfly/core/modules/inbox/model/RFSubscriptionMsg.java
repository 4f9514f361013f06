/*
 * Stores a subscription message as a row of the subscriptionMsg table: four identity columns plus
 * two byte columns filled by Java serialization. msgToDBBean builds a row from a message by
 * serializing the whole message into groupMsgBody when it is not Text, and the message's
 * extensionField into contactMsgBody when that field is non-null. It does not set uri, userid,
 * mobilenum or displayName; the caller fills those in before saving.
 */
package com.obvalin.rongfly.core.modules.inbox.model;

import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 订阅号消息
 *
 */
@DatabaseTable(tableName = "subscriptionMsg")
public class RFSubscriptionMsg implements Serializable {

    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField(columnName = "uri")
    private String uri;

    @DatabaseField(columnName = "userid")
    private int userid;

    @DatabaseField(columnName = "mobilenum")
    private long mobilenum;

    @DatabaseField(columnName = "displayName")
    private String displayName;


    /**
     * Holds the whole message, serialized; it stays null for Text messages.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] groupMsgBody;

    /**
     * Holds only the message's extensionField, serialized; it stays null when the message has
     * none.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] contactMsgBody;


    /**
     * The two blocks run independently, so a row can get both blobs, only one, or neither. A Text
     * message with a null extensionField gives a row whose byte columns are both null, and a Text
     * message that has an extension gets only contactMsgBody. The message must be non-null, since
     * its fields are read at once.
     */
    public static RFSubscriptionMsg msgToDBBean(RFBaseMessage message) {
        RFSubscriptionMsg dbenty = new RFSubscriptionMsg();

        // Type is compared with != because RFMessageType is an enum, so each constant is a single
        // instance.
        if (message.msgtype != RFMessageType.Text) {
            ByteArrayOutputStream byteArrayOutput = null;
            ObjectOutputStream objectOutput = null;
            try {
                byteArrayOutput = new ByteArrayOutputStream();
                objectOutput = new ObjectOutputStream(byteArrayOutput);
                // Java serialization needs the message and everything it references to be
                // Serializable. Otherwise this throws, and the exception is passed on to the caller.
                objectOutput.writeObject(message);
            } catch (Exception e) {
                // Any failure, checked or not, becomes an unchecked IllegalStateException with the
                // original as its cause, so callers need no throws clause and no half-built row is
                // returned.
                throw new IllegalStateException("Could not serialize message", e);
            }
            // Only reached after a complete write.
            dbenty.setGroupMsgBody(byteArrayOutput.toByteArray());
        }

        // The extension is written to its own stream, apart from the message, so reading it back
        // needs only that object's class and not the whole message.
        if (message.extensionField != null) {

            ByteArrayOutputStream byteArrayOutput = null;
            ObjectOutputStream objectOutput = null;
            try {
                byteArrayOutput = new ByteArrayOutputStream();
                objectOutput = new ObjectOutputStream(byteArrayOutput);


                objectOutput.writeObject(message.extensionField);
            } catch (Exception e) {
                // Failures here are wrapped the same way as for the message, with a message text
                // that tells which of the two writes failed.
                throw new IllegalStateException("Could not serialize message extension field", e);
            }

            // As above, only reached after a complete write.
            dbenty.setContactMsgBody(byteArrayOutput.toByteArray());
        }
        // The returned row has no generated id until it is inserted.
        return dbenty;
    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public long getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(long mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public byte[] getGroupMsgBody() {
        return groupMsgBody;
    }

    public void setGroupMsgBody(byte[] groupMsgBody) {
        this.groupMsgBody = groupMsgBody;
    }

    public byte[] getContactMsgBody() {
        return contactMsgBody;
    }

    public void setContactMsgBody(byte[] contactMsgBody) {
        this.contactMsgBody = contactMsgBody;
    }
}
