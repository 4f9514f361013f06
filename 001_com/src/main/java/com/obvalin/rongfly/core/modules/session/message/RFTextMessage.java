/*
 * Text message model that records whether it mentions everyone, which members it mentions, and
 * whether it was forwarded. Construction sets the Text type.
 */
package com.obvalin.rongfly.core.modules.session.message;

import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;

import java.util.List;

public class RFTextMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993336L;

    public boolean atAll;//是否@全体 true：@全体
    public List<ExtensionAtItem> atItems;//@成员
    public boolean isForward;//是否是转发的消息 true：消息转发

    public RFTextMessage() {
        this.msgtype = RFMessageType.Text;
    }
}
