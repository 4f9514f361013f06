/*
 * Describes a file-downloaded notification: the user id, the event and action type, the file's id,
 * name, size and description, and the sender. It is tagged FileDownloadedNotificationMessage.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFFileDownloadedNotificationMessage extends RFBaseMessage {

    private static final long serialVersionUID = -3542798759429993336L;
    public int userId;
    public String event;
    public String actionType;
    public String id;
    public String filename;
    /**
     * An int, unlike the long size in RFFileMessage, so a size above Integer.MAX_VALUE bytes
     * cannot be stored here.
     */
    public int filesize;
    public String desc;
    public String xi;
    public String sender;
    public RFFileDownloadedNotificationMessage() {
        msgtype = RFMessageType.FileDownloadedNotificationMessage;
    }

    @Override
    public String toString() {
        return "FileDownloadedNotificationMessage{" +
                "userId=" + userId +
                ", event='" + event + '\'' +
                ", actionType='" + actionType + '\'' +
                ", id='" + id + '\'' +
                ", filename='" + filename + '\'' +
                ", filesize=" + filesize +
                ", desc='" + desc + '\'' +
                ", xi='" + xi + '\'' +
                ", sender='" + sender + '\'' +
                '}';
    }
}
