/*
 * Reply message holding author and replier names and uris, reply text, title, link, type and media
 * uuid, and tagged Reply. title, link and type start null, and the other strings start empty.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 回复消息
 */
public class RFReplyMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759439993337L;

    public String authorName = "";

    public String authorUri = "";

    public String replierName = "";

    public String replierUri = "";

    public String replyText = "";

    public String title;

    public String link;

    public String type;

    public String mediaUuid = "";

    public RFReplyMessage() {
        msgtype = RFMessageType.Reply;
    }
}
