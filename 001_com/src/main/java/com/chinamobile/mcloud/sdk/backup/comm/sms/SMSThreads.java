package com.chinamobile.mcloud.sdk.backup.comm.sms;

import java.io.Serializable;

/**
 * A conversation as the SMS backup lists it: its id (the phone's thread, or the cloud's session),
 * the other number and its name, the last message's time and text, and the message count.
 */
public class SMSThreads implements Serializable {
    private int threadId;
    private String address;
    private String personName;
    private long date;
    private int messageCount;
    private String snippet;
    /** The conversations of the page it came in (the local pages end with a short one). */
    private int number;
    /** Whether only some of its messages are chosen, or all of them (one by one). */
    private boolean selectHalf;
    private boolean selectAll;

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

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelectHalf() {
        return selectHalf;
    }

    public void setSelectHalf(boolean selectHalf) {
        this.selectHalf = selectHalf;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
