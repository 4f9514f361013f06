/*
 * Rich media message made of a list of image messages and tagged MixPicText. The list starts out
 * null.
 */
package com.obvalin.rongfly.core.modules.session.message;

import java.util.List;

/**
 * 富媒体消息
 */
public class RFMixPicTextMessage extends RFBaseMessage {

    private static final long serialVersionUID = -3542798759429993336L;

    public List<RFImageMessage> list;

    public RFMixPicTextMessage() {
        msgtype = RFMessageType.MixPicText;
    }
}
