/*
 * Converts a ServerPublish entity to and from the protobuf wire format. parseFrom reads tags until
 * a zero tag and fills the entity, decoding each embedded Message and DialogSummary with its own
 * builder. writeTo emits the present fields in ascending field number, then any unknown fields.
 * getSerializedSize applies the same presence rules and caches its result in this builder, so the
 * entity should be complete before the first size or write call.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServerPublishProtoBuilder extends ProtoBuilder<ServerPublish> {

    public ServerPublishProtoBuilder(ServerPublish data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream in) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type. So 8, 16 and 24 are fields 1 to 3 as
            // varints, 34 and 42 are fields 4 and 5 as length-delimited messages, and 794 (99 * 8
            // + 2) is field 99 as a string.
            int tag = in.readTag();
            switch (tag) {
                // A zero tag ends parsing; no real field encodes to 0, because field numbers start
                // at 1.
                case 0:
                    return;
                case 8:
                    data.putSerializationFieldTag(1);
                    data.setLastMsgId(in.readInt64());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setBeginMsgId(in.readInt64());
                    break;
                case 24:
                    data.putSerializationFieldTag(3);
                    data.setMsgCount(in.readInt32());
                    break;
                // Field 4 repeats, with one Message per occurrence. Each is decoded into a new
                // instance and appended, and the list is created on first use; a list already on
                // the entity is appended to rather than replaced.
                case 34:
                    data.putSerializationFieldTag(4);
                    List<Message> messages = data.getMessages();
                    if (messages == null) {
                        messages = new ArrayList<Message>();
                        data.setMessages(messages);
                    }
                    Message messageItem = new Message();
                    in.readMessage(new MessageProtoBuilder(messageItem));
                    if (messageItem != null) {
                        messages.add(messageItem);
                    }
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    List<DialogSummary> dialogs = data.getDialogs();
                    if (dialogs == null) {
                        dialogs = new ArrayList<DialogSummary>();
                        data.setDialogs(dialogs);
                    }
                    DialogSummary dialogsItem = new DialogSummary();
                    in.readMessage(new DialogSummaryProtoBuilder(dialogsItem));
                    if (dialogsItem != null) {
                        dialogs.add(dialogsItem);
                    }
                    break;
                case 794:
                    data.putSerializationFieldTag(99);
                    data.setTopic(in.readString());
                    break;
                // Unrecognised tags go to the entity's unknown-field store instead of failing, and
                // writeTo and getSerializedSize add them back at the end.
                default: {
                    data.getUnknownFields().parseUnknownField(tag, in);
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream out) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        {
            // Zero is the default, so it is written only when hasValue(1) reports the field set;
            // any nonzero value is always written. Fields 2 and 3 follow the same rule.
            if (data.getLastMsgId() != 0 || data.hasValue(1)) {
                out.writeInt64(1, data.getLastMsgId());
            }
            
        }
        {
            if (data.getBeginMsgId() != 0 || data.hasValue(2)) {
                out.writeInt64(2, data.getBeginMsgId());
            }
            
        }
        {
            if (data.getMsgCount() != 0 || data.hasValue(3)) {
                out.writeInt32(3, data.getMsgCount());
            }
            
        }
        {
            // A null list writes nothing and null entries are skipped; every other entry becomes
            // its own length-prefixed field-4 record.
            if (data.getMessages() != null) {
                for (Message messageItem : data.getMessages()) {
                    if (messageItem != null) {
                        out.writeMessage(4, new MessageProtoBuilder(messageItem));
                    }
                }
            }
            
        }
        {
            if (data.getDialogs() != null) {
                for (DialogSummary dialogsItem : data.getDialogs()) {
                    if (dialogsItem != null) {
                        out.writeMessage(5, new DialogSummaryProtoBuilder(dialogsItem));
                    }
                }
            }
            
        }
        {
            // A null topic is omitted, but an empty one is still written. Tag 794 takes two varint
            // bytes, so "ab" costs 2 + 1 + 2 = 5 bytes.
            if (data.getTopic() != null) {
                out.writeString(99, data.getTopic());
            }
            
        }
        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * Cached size, where -1 means not yet computed, since a real size is never negative. Nothing
     * here resets it, so changes to the entity after the first call are not counted.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int _size = 0;
        // Each presence test must match its twin in writeTo, or the cached size will differ from
        // the bytes written. For example, lastMsgId 5 costs one tag byte plus one varint byte, 2
        // bytes in all.
        if (data.getLastMsgId() != 0 || data.hasValue(1)) {
            _size += CodedOutputStream.computeInt64Size(1, data.getLastMsgId());
        }
        if (data.getBeginMsgId() != 0 || data.hasValue(2)) {
            _size += CodedOutputStream.computeInt64Size(2, data.getBeginMsgId());
        }
        if (data.getMsgCount() != 0 || data.hasValue(3)) {
            _size += CodedOutputStream.computeInt32Size(3, data.getMsgCount());
        }
        if (data.getMessages() != null) {
            for (Message messageItem : data.getMessages()) {
                if (messageItem != null) {
                    _size += CodedOutputStream.computeMessageSize(4, new MessageProtoBuilder(messageItem));
                }
            }
        }
        if (data.getDialogs() != null) {
            for (DialogSummary dialogsItem : data.getDialogs()) {
                if (dialogsItem != null) {
                    _size += CodedOutputStream.computeMessageSize(5, new DialogSummaryProtoBuilder(dialogsItem));
                }
            }
        }
        if (data.getTopic() != null) {
            _size += CodedOutputStream.computeStringSize(99, data.getTopic());
        }
        _size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = _size;
        return _size;
    }

    /**
     * No field is required, so this always returns true and writeTo never throws.
     */
    public boolean isInitialized() {
        return true;
    }
}
