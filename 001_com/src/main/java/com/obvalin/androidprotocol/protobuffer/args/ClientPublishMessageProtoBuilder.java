/*
 * Serializes a ClientPublishMessage to and from protobuf wire format, one builder per entity.
 * parseFrom loops over tags, stores each known field in the entity, records its number with
 * putSerializationFieldTag, and hands unknown tags to the entity's unknown-field set.
 * getSerializedSize computes and caches the encoded length using the same conditions writeTo uses
 * to emit fields. writeTo calls it first, then writes fields in ascending number order followed by
 * the preserved unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.ByteString;
import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.util.ArrayUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ClientPublishMessageProtoBuilder extends ProtoBuilder<ClientPublishMessage> {
    public ClientPublishMessageProtoBuilder(ClientPublishMessage data) {
        super(data);
    }

    public void parseFrom(CodedInputStream input) throws IOException {
        Map extension_list = new HashMap();
        do {
            // A tag is the field number shifted left by three, ORed with the wire type: field 1 as
            // length-delimited (type 2) is 8 + 2 = 10, field 5 as varint (type 0) is 40.
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 stops parsing and returns.
                case 0:
                    if ((extension_list.get(8) != null) && (((List) extension_list.get(8)).size() > 0)) {
                        byte[] bytes_content = new byte[((List) extension_list.get(8)).size()];
                        ArrayUtil.listToArray((List) extension_list.get(8), bytes_content);
                        this.data.setContent(bytes_content);
                    }
                    return;
                case 10:
                    // When a string field repeats, each occurrence overwrites the setter, so the
                    // last value wins.
                    this.data.putSerializationFieldTag(1);
                    this.data.setFromUri(input.readString());
                    break;
                case 18:
                    this.data.putSerializationFieldTag(2);
                    this.data.setFromNickname(input.readString());
                    break;
                case 26:
                    this.data.putSerializationFieldTag(3);
                    this.data.setReferBy(input.readString());
                    break;
                case 34:
                    // Each field-4 entry is one embedded Receiver, parsed by a fresh
                    // ReceiverProtoBuilder and appended, so repeated entries accumulate in arrival
                    // order.
                    this.data.putSerializationFieldTag(4);
                    List toUsers;
                    if (this.data.getToUsers() == null) {
                        toUsers = new ArrayList();
                        this.data.setToUsers(toUsers);
                    }
                    else {
                        toUsers = this.data.getToUsers();
                    }
                    Receiver toUsers_list = new Receiver();
                    ReceiverProtoBuilder toUsers_list_builder = new ReceiverProtoBuilder(toUsers_list);
                    // readMessage parses one length-delimited sub-message into toUsers_list
                    // through its builder.
                    input.readMessage(toUsers_list_builder);
                    if (toUsers_list != null) {
                        toUsers.add(toUsers_list);
                    }
                    break;
                case 40:
                    this.data.putSerializationFieldTag(5);
                    this.data.setMessageType(input.readInt32());
                    break;
                case 50:
                    this.data.putSerializationFieldTag(6);
                    this.data.setUniqueIdentifier(input.readString());
                    break;
                case 58:
                    this.data.putSerializationFieldTag(7);
                    this.data.setContentType(input.readString());
                    break;
                case 66:
                    this.data.putSerializationFieldTag(8);
                    List content_list = (List) extension_list.get(8);
                    if (content_list == null) {
                        content_list = new LinkedList();
                        extension_list.put(8, content_list);
                    }
                    // Only the last field-8 entry survives, since each one replaces content.
                    byte[] content = input.readBytes().toByteArray();
                    this.data.setContent(content);
                    break;
                case 72:
                    this.data.putSerializationFieldTag(9);
                    this.data.setOptions(input.readInt32());
                    break;
                case 82:
                    this.data.putSerializationFieldTag(10);
                    this.data.setFromepid(input.readString());
                    break;
                case 90:
                    // Extensions are collected like toUsers, one embedded Extension per entry.
                    this.data.putSerializationFieldTag(11);
                    List extensions;
                    if (this.data.getExtensions() == null) {
                        extensions = new ArrayList();
                        this.data.setExtensions(extensions);
                    }
                    else {
                        extensions = this.data.getExtensions();
                    }
                    Extension extensions_list = new Extension();
                    ExtensionProtoBuilder extensions_list_builder = new ExtensionProtoBuilder(extensions_list);
                    input.readMessage(extensions_list_builder);
                    if (extensions_list != null) {
                        extensions.add(extensions_list);
                    }
                    break;
                case 98:
                    this.data.putSerializationFieldTag(12);
                    this.data.setUuid(input.readString());
                    break;
                case 106:
                    this.data.putSerializationFieldTag(13);
                    this.data.setPeerUri(input.readString());
                    break;
                default:
                    // Unknown tags are kept in the entity so writeTo can emit them again at the
                    // end.
                    this.data.getUnknownFields().parseUnknownField(tag, input);
            }
        } while (true);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Called for its side effect of filling the size cache before writing; the returned value
        // is not used here.
        getSerializedSize();
        if (this.data.getFromUri() != null)
            output.writeString(1, this.data.getFromUri());
        if (this.data.getFromNickname() != null)
            output.writeString(2, this.data.getFromNickname());
        if (this.data.getReferBy() != null)
            output.writeString(3, this.data.getReferBy());

        if (this.data.getToUsers() != null) {
            for (Receiver toUsers : this.data.getToUsers()) {
                if (toUsers != null) {
                    // Null entries in the list are skipped both here and in the size, so they
                    // vanish on a round trip.
                    output.writeMessage(4, new ReceiverProtoBuilder(toUsers));
                }
            }
        }
        // A zero messageType is written only when hasValue(5) reports true; otherwise a zero is
        // omitted.
        if ((this.data.getMessageType() != 0) || (this.data.hasValue(5)))
            output.writeInt32(5, this.data.getMessageType());
        if (this.data.getUniqueIdentifier() != null)
            output.writeString(6, this.data.getUniqueIdentifier());
        if (this.data.getContentType() != null)
            output.writeString(7, this.data.getContentType());
        // The loop writes the whole array as soon as it sees the first byte, so a non-empty array
        // becomes one field-8 entry and an empty one is not written at all.
        if (this.data.getContent() != null) {
            byte[] content_tmp = this.data.getContent();
            int content_len = content_tmp.length;
            for (int content_i = 0; content_i < content_len; ++content_i)
            {
                if(Byte.valueOf(content_tmp[content_i]) != null)
                {
                    output.writeBytes(8, ByteString.copyFrom(this.data.getContent()));
                    break;
                }
            }
        }

        // options follows the same zero-or-hasValue rule as messageType, with field 9.
        if ((this.data.getOptions() != 0) || (this.data.hasValue(9)))
            output.writeInt32(9, this.data.getOptions());
        if (this.data.getFromepid() != null)
            output.writeString(10, this.data.getFromepid());

        // Extensions are written as embedded messages under field 11, skipping nulls as toUsers
        // does.
        if (this.data.getExtensions() != null) {
            for (Extension extensions : this.data.getExtensions()) {
                if (extensions != null) {
                    output.writeMessage(11, new ExtensionProtoBuilder(extensions));
                }
            }
        }
        if (this.data.getUuid() != null)
        {
            output.writeString(12, this.data.getUuid());
        }
        if (this.data.getPeerUri() != null)
        {
            output.writeString(13, this.data.getPeerUri());
        }
        // Unknown fields go last, after field 13.
        this.data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * -1 marks the size as not yet computed; once set it is never cleared, so the builder reports
     * the entity as it was at its first size call.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1)
            return size;

        // Each size term must use the same condition as its write in writeTo, or the cached size
        // will not match the bytes written.
        size = 0;
        if (this.data.getFromUri() != null)
            size += CodedOutputStream.computeStringSize(1, this.data.getFromUri());
        if (this.data.getFromNickname() != null)
            size += CodedOutputStream.computeStringSize(2, this.data.getFromNickname());
        if (this.data.getReferBy() != null)
            size += CodedOutputStream.computeStringSize(3, this.data.getReferBy());
        // Each Receiver is sized through a new builder, so that builder's own cache starts empty.
        if (this.data.getToUsers() != null) {
            for (Receiver toUsers : this.data.getToUsers()) {
                if (toUsers != null) {
                    size += CodedOutputStream.computeMessageSize(4, new ReceiverProtoBuilder(toUsers));
                }
            }
        }

        if ((this.data.getMessageType() != 0) || (this.data.hasValue(5)))
            size += CodedOutputStream.computeInt32Size(5, this.data.getMessageType());
        if (this.data.getUniqueIdentifier() != null)
            size += CodedOutputStream.computeStringSize(6, this.data.getUniqueIdentifier());
        if (this.data.getContentType() != null)
            size += CodedOutputStream.computeStringSize(7, this.data.getContentType());
        // Mirrors the write condition for content: counted only when non-null and non-empty.
        if (this.data.getContent() != null) {
            byte[] content_tmp = this.data.getContent();
            int content_len = content_tmp.length;
            for (int content_i = 0; content_i < content_len; ++content_i)
            {
                if(Byte.valueOf(content_tmp[content_i]) != null)
                {
                    size += CodedOutputStream.computeBytesSize(8, ByteString.copyFrom(this.data.getContent()));
                    break;
                }
            }
        }
        if ((this.data.getOptions() != 0) || (this.data.hasValue(9)))
            size += CodedOutputStream.computeInt32Size(9, this.data.getOptions());
        if (this.data.getFromepid() != null)
            size += CodedOutputStream.computeStringSize(10, this.data.getFromepid());
        if (this.data.getExtensions() != null) {
            for (Extension extensions : this.data.getExtensions()) {
                if (extensions != null) {
                    size += CodedOutputStream.computeMessageSize(11, new ExtensionProtoBuilder(extensions));
                }
            }
        }
        if (this.data.getUuid() != null)
        {
            size+= CodedOutputStream.computeStringSize(12, this.data.getUuid());
        }
        if (this.data.getPeerUri() != null)
        {
            size+= CodedOutputStream.computeStringSize(13, this.data.getPeerUri());
        }
        // Unknown fields count toward the size just as writeTo emits them.
        size += this.data.getUnknownFields().getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Always true, so the check in writeTo never throws.
     */
    public boolean isInitialized() {
        return true;
    }

}
