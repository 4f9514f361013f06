/*
 * Empty body for a mass-sent message. It only tags itself with msgtype Mass.
 */
package com.obvalin.rongfly.core.modules.session.message;

/**
 *
 * 群发的消息体
 *
 */
public class RFMassMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;

    public RFMassMessage() {
        msgtype = RFMessageType.Mass;
    }
}
