/*
 * Message that can be replied to: author, thumbnail, title, link, main text, type and media uuid,
 * tagged Replyable. title, link and type default to null, and the rest to empty strings.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 可以被回复的消息
 */
public class RFReplyableMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759439993337L;

    public String authorName = "";

    public String authorUri = "";

    public String thumbLink = "";

    public String title;

    public String link;

    public String mainText = "";

    public String type;

    public String mediaUuid = "";

    public RFReplyableMessage(){
        msgtype= RFMessageType.Replyable;
    }
}
