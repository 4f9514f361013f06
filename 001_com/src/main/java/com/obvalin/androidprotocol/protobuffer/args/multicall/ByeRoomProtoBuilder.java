/*
 * Reads and writes a ByeRoom as a protobuf message with a room id string (field 1), an int64
 * mobile (field 2) and a reason string (field 3). parseFrom stores each field and keeps any
 * unrecognised tags. writeTo first fills the cached size, then emits each present field in field
 * order.
 */
package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ByeRoomProtoBuilder extends ProtoBuilder<ByeRoom> {

   /**
    * Cached byte size, -1 until first computed; it is not reset if the entity changes afterwards.
    */
   private int memoizedSerializedSize = -1;              

    public ByeRoomProtoBuilder(ByeRoom data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return;
                case 10: 
                    data.putSerializationFieldTag(1);                
                    data.setRoomId(input.readString());
                    break;
                // Tag 16 is field 2 with varint wire type, read as a signed 64-bit value.
                case 16:
                    data.putSerializationFieldTag(2);                
                    data.setMobile(input.readInt64());
                    break;
                // Tag 26 is field 3, length-delimited.
                case 26:
                    data.putSerializationFieldTag(3);                
                    data.setReason(input.readString());
                    break;
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        if (data.getRoomId() != null) {
              output.writeString(1, data.getRoomId());
        }
        // Zero is the unset default, so a zero mobile is written only when hasValue(2) reports it;
        // null strings are skipped.
        if (data.getMobile() != 0L || data.hasValue(2)) {
              output.writeInt64(2, data.getMobile());
        }
        if (data.getReason() != null) {
              output.writeString(3, data.getReason());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (data.getRoomId() != null) {
                size += CodedOutputStream.computeStringSize(1, data.getRoomId());
            }
            // Same presence test as writeTo, so the size covers exactly the fields that get
            // written.
            if (data.getMobile() != 0L || data.hasValue(2)) {
                size += CodedOutputStream.computeInt64Size(2, data.getMobile());
            }
            if (data.getReason() != null) {
                size += CodedOutputStream.computeStringSize(3, data.getReason());
            }
            size += data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }
        return size;
    }

    public boolean isInitialized() {
        return true;
    }
}
