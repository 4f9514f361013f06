/*
 * Message model for a shared item that holds a title, thumbnail URI and path, and tags itself with
 * the Share type.
 */
package com.obvalin.rongfly.core.modules.session.message;

public class RFShareMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;

    public String title;
    public String shareThumbUri;
    public String sharePath;

    public RFShareMessage() {
        this.msgtype = RFMessageType.Share;
    }
}
