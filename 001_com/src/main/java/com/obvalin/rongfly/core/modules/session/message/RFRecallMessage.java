/*
 * Recall message whose recallUuId names the message to withdraw. recallUuId defaults to empty, and
 * the message is tagged Recall.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 *
 * 撤回的消息体
 */
public class RFRecallMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993336L;

    //撤回的消息Uuid
    public String recallUuId = "";

    public RFRecallMessage() {
        msgtype = RFMessageType.Recall;
    }
}
