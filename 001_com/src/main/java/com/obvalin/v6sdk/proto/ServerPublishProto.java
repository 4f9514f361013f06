/*
 * Decodes a server push: message ID bounds, a message count, a list of messages, a list of dialog
 * summaries and the topic. It is read-only, since serializeTo is empty. deserializeFrom builds a
 * MessageProto for each "messages" child and a DialogSummaryProto for each "dialogs" child, and
 * toString formats both lists through listToString.
 */
package com.obvalin.v6sdk.proto;

import com.obvalin.v6sdk.IProto;
import com.obvalin.v6sdk.NativeProto;

import java.util.ArrayList;
import java.util.List;

/**
 * server return message
 */
public class ServerPublishProto implements IProto {

    public Long lastMsgId;
    public Long beginMsgId;
    public Integer msgCount;
    public ArrayList<MessageProto> messages;
    public ArrayList<DialogSummaryProto> dialogs;
    public String topic;

    /**
     * Both lists start empty, and deserializeFrom appends to them.
     */
    public ServerPublishProto() {
        this.messages = new ArrayList<>();
        this.dialogs = new ArrayList<>();
    }

    @Override
    public void serializeTo(NativeProto nativeProto) {
    }

    @Override
    public void deserializeFrom(NativeProto nativeProto) {

        lastMsgId = nativeProto.getLong("lastMsgId", 0, 0L);
        beginMsgId = nativeProto.getLong("beginMsgId", 0, 0L);
        // msgCount is stored as read and is never compared with the number of messages actually
        // decoded.
        msgCount = nativeProto.getInteger("msgCount", 0, 0);

        int messageSize = nativeProto.getSize("messages");
        for (int idx = 0; idx < messageSize; idx++) {
            // Null children are skipped, so messages can end up shorter than messageSize.
            NativeProto messageProto = nativeProto.getProto("messages", idx);
            if(messageProto != null) {
                MessageProto item = new MessageProto();
                item.deserializeFrom(messageProto);
                this.messages.add(item);
            }
        }

        int dialogSize = nativeProto.getSize("dialogs");
        for (int idx = 0; idx < dialogSize; idx++) {
            NativeProto dialogProto = nativeProto.getProto("dialogs", idx);
            if(dialogProto != null) {
                DialogSummaryProto item = new DialogSummaryProto();
                item.deserializeFrom(dialogProto);
                this.dialogs.add(item);
            }
        }

        topic = nativeProto.getString("topic", 0);
    }

    @Override
    public String toString() {
        return "ServerPublishProto{" +
                "lastMsgId=" + lastMsgId +
                ", beginMsgId=" + beginMsgId +
                ", msgCount=" + msgCount +
                ", messages=" + listToString(messages) +
                ", dialogs=" + listToString(dialogs) +
                ", topic='" + topic + '\'' +
                '}';
    }

    /**
     * Appends each element's toString followed by ";", so two elements give "a;b;". An empty list
     * gives "" and a null one gives " is null". A null element inside the list throws
     * NullPointerException.
     */
    public static <T>String listToString(List<T> messages) {
        StringBuffer stringBuffer = new StringBuffer();
        if (messages == null) {
            stringBuffer.append(" is null");
        } else {
            for (T msg : messages) {
                stringBuffer.append(msg.toString());
                stringBuffer.append(";");
            }
        }
        return stringBuffer.toString();
    }
}
