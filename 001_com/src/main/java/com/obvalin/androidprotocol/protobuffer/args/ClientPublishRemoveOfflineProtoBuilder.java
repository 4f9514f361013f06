/*
 * Serializes a ClientPublishRemoveOffline entity: repeated int64 message ids as field 1, repeated
 * string uuids as field 2, and a topic string as field 3. parseFrom reads tags until tag 0,
 * appending to lists created on first use and keeping unknown fields. writeTo first fills the size
 * cache through getSerializedSize, then writes fields in number order, followed by the unknown
 * fields.
 */
package com.obvalin.androidprotocol.protobuffer.args;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClientPublishRemoveOfflineProtoBuilder extends ProtoBuilder<ClientPublishRemoveOffline> {
    public ClientPublishRemoveOfflineProtoBuilder(ClientPublishRemoveOffline data) {
        super(data);
    }

    public void parseFrom(CodedInputStream input) throws IOException {
        do {
            int tag = input.readTag();
            switch (tag){
                case 0:
                    return;
                // Tag 8 is field 1 as a varint, one id per tag; a packed block of ids would carry
                // tag 10 and fall to the unknown-field branch.
                case 8:
                    this.data.putSerializationFieldTag(1);
                List msgIds;
                    if (this.data.getMsgIds() == null) {
                        msgIds = new ArrayList();
                        this.data.setMsgIds(msgIds);
                    }
                    else {
                        msgIds = this.data.getMsgIds();
                    }
                    Long msgIds_list = input.readInt64();
                    if (msgIds_list != null) {
                        msgIds.add(msgIds_list);
                    }
                    break;
                // Tag 18 is field 2, length-delimited; each uuid is appended, keeping order and
                // duplicates.
                case 18:
                    this.data.putSerializationFieldTag(2);
                List msgUuids;
                    if (this.data.getMsgUuids() == null) {
                        msgUuids = new ArrayList();
                        this.data.setMsgUuids(msgUuids);
                    }
                    else {
                        msgUuids = this.data.getMsgUuids();
                    }
                    String msgUuids_list = input.readString();
                    if (msgUuids_list != null) {
                        msgUuids.add(msgUuids_list);
                    }
                    break;
                case 26:
                    this.data.putSerializationFieldTag(3);
                    // A repeated topic keeps only the last value.
                    this.data.setTopic(input.readString());
                    break;
                default:
                    this.data.getUnknownFields().parseUnknownField(tag, input);
            }
        } while (true);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        // Each non-null id is written as its own field-1 varint, matching how parseFrom reads them
        // back.
        if (this.data.getMsgIds() != null) {
            for (Long msgIds : this.data.getMsgIds()) {
                if (msgIds != null) {
                    output.writeInt64(1, msgIds.longValue());
                }
            }
        }

        if (this.data.getMsgUuids() != null) {
            for (String msgUuid : this.data.getMsgUuids()) {
                if (msgUuid != null) {
                    output.writeString(2, msgUuid);
                }
            }
        }
        if (this.data.getTopic() != null) {
            output.writeString(3, this.data.getTopic());
        }

        // Unknown fields captured by parseFrom are written back last.
        this.data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * -1 means not computed; the cached size is never reset, so changes made to the entity after
     * the first call are not counted.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1)
            return size;

        size = 0;
        // Conditions here match writeTo entry for entry, so the cached size equals the bytes
        // written.
        if (this.data.getMsgIds() != null) {
            for (Long msgIds : this.data.getMsgIds()) {
                if (msgIds != null) {
                    size += CodedOutputStream.computeInt64Size(1, msgIds.longValue());
                }
            }
        }

        if (this.data.getMsgUuids() != null) {
            for (String msgUuid : this.data.getMsgUuids()) {
                if (msgUuid != null) {
                    size += CodedOutputStream.computeStringSize(2, msgUuid);
                }
            }
        }
        if (this.data.getTopic() != null) {
            size += CodedOutputStream.computeStringSize(3, this.data.getTopic());
        }

        size += this.data.getUnknownFields().getSerializedSize();


        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Always true, so writeTo never throws for missing fields.
     */
    public boolean isInitialized() {
        return true;
    }
}
