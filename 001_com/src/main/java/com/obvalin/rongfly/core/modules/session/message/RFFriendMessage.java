/*
 * Empty body for an add-friend message. Its only role is to tag itself with msgtype Friend.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 *
 * 加友谊的消息体
 */
public class RFFriendMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993336L;

    public RFFriendMessage() {
        msgtype = RFMessageType.Friend;
    }
}
