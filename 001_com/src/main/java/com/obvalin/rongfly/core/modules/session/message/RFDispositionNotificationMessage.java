/*
 * Carries a disposition notification: a protocol status, the uuid of the message it refers to, a
 * code and a reason. It is tagged DispositionNotification.
 */
package com.obvalin.rongfly.core.modules.session.message;

import com.obvalin.androidprotocol.protobuffer.args.DispositionNotification;

public class RFDispositionNotificationMessage extends RFBaseMessage{
    private static final long serialVersionUID = -3542798759429993336L;

    /**
     * Hides RFBaseMessage.status. A reference typed as the base class reads the base
     * RFMessageStatus field, not this one; the same holds for uuid below.
     */
    public DispositionNotification.DispositionStatus status;

    public String uuid;

    public int code;

    public String reason;

    public RFDispositionNotificationMessage() {
        msgtype = RFMessageType.DispositionNotification;
    }

    @Override
    public String toString() {
        return "RFDispositionNotificationMessage{" +
                "status=" + status +
                ", uuid='" + uuid + '\'' +
                ", code=" + code +
                ", reason='" + reason + '\'' +
                '}';
    }
}
