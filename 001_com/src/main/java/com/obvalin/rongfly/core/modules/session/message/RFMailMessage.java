/*
 * Email message whose only own state is a private recipients string. It is read and written
 * through its getter and setter, and the message is tagged Email.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 *
 * 邮件消息体
 *
 */
public class RFMailMessage extends RFBaseMessage {

    private static final long serialVersionUID = -3542798759429993337L;
    private String recipients;

    public RFMailMessage() {
        msgtype = RFMessageType.Email;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

}
