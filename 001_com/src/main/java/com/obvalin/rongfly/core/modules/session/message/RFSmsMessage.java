/*
 * Message model for an SMS that carries the SMS id, address, body, subject, read and type values,
 * a spam mark and an address id. The constructor fixes its message type to Sms.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFSmsMessage extends RFBaseMessage {

    public int smsid;
    public String address;
    public String body;
    public String subject;
    public int read; 
    public int type;
    public boolean isSpam;
    public String addressId;

    private static final long serialVersionUID = -3542798759429993337L;

    public RFSmsMessage() {
        this.msgtype = RFMessageType.Sms;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class, so fields inherited from RFBaseMessage do
        // not appear in the output.
        return "RFSmsMessage{" + 
                "smsid=" + smsid + 
                ", address='" + address + '\'' + 
                ", body='" + body + '\'' + 
                ", subject='" + subject + '\'' + 
                ", read=" + read + 
                ", type=" + type + 
                ", isSpam=" + isSpam + 
                ", addressId='" + addressId + '\'' + 
                '}';
    }
}
