/*
 * Conversation tip holding a position and a caller or callee flag. Its constructor tags it as
 * Tips.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 * 通知xml消息
 */
public class RFNotifyMessage extends RFBaseMessage {

    private static final long serialVersionUID = -3542798759429993336L;

    public int position;

    /**
     * 1代表主叫方，2代表被叫方
     */
    public int notifyType;

    public RFNotifyMessage() {
        msgtype = RFMessageType.Tips;
    }
}
