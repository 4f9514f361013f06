package com.chinamobile.mcloud.sdk.backup.comm.sms;

import java.io.Serializable;

/**
 * A message as the SMS backup shows it: the phone's or the cloud's. Type 1 received, 2 sent;
 * protocol 0 SMS, 1 MMS; read and locked as 1 or 0.
 */
public class SMSModel implements Serializable {
    private String id;
    private int threadId;
    private String address;
    private String receidaddress;
    private String personName;
    private String body;
    private long date;
    private int type = 1;
    private int read;
    private int locked;
    private int protocol;
    private boolean fail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The receiver's number (of a sent message). */
    public String getReceidaddress() {
        return receidaddress;
    }

    public void setReceidaddress(String receidaddress) {
        this.receidaddress = receidaddress;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public boolean isFail() {
        return fail;
    }

    /** The message failed to back up before. */
    public void setFail(boolean fail) {
        this.fail = fail;
    }

    /** What tells two copies of one message apart from other messages: number, time and text. */
    public String key() {
        return address + "|" + date + "|" + body;
    }
}
