/*
 * Displayed-status message holding the peer account and the peer's message id, which default to
 * empty and 0. It is tagged DisplayedStatus.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 *
 * 展示状态的消息体
 */
public class RFDisplayedStatusMessage extends RFBaseMessage{
    private static final long serialVersionUID = -3542798759429993336L;

    // 对方的账号
    public String peerUri = "";

    // 对方的消息ID
    public long displayedMsgId = 0;

    public RFDisplayedStatusMessage() {
        msgtype = RFMessageType.DisplayedStatus;
    }
}
