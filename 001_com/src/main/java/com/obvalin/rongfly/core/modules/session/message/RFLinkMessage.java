/*
 * Describes a link card: author, title, description, thumbnail and body links, an optional native
 * activity name, and @-mention items with an at-all flag. String fields other than title,
 * description and activityName start empty, and the constructor tags the card Link with cardType
 * 1.
 */
package com.obvalin.rongfly.core.modules.session.message;

import com.obvalin.androidprotocol.protobuffer.args.session.richmsg.ExtensionAtItem;

import java.util.List;

/**
 * 链接的消息体
 */
public class RFLinkMessage extends RFBaseMessage {
    private static final long serialVersionUID = -3542798759429993337L;

    public String author = "";

    public String title;

    public String description;

    public boolean isNative;

    public String activityName;

    public String thumbPath = "";
    public String thumbLink = "";
    public String bodyLink = "";
    public int cardType;

    public RFLinkMessage() {
        msgtype = RFMessageType.Link;
        cardType = 1;
    }
    public List<ExtensionAtItem> atItems;
    public boolean atAll;
}
