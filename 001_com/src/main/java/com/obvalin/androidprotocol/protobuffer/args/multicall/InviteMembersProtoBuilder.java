/*
 * Reads and writes one InviteMembers entry, an int64 mobile (field 1) and a name string (field 2).
 * RoomInviteProtoBuilder also uses it to encode each nested member message.
 */
package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class InviteMembersProtoBuilder extends ProtoBuilder<InviteMembers> {

   /**
    * Cached byte size, -1 until computed once.
    */
   private int memoizedSerializedSize = -1;              

    public InviteMembersProtoBuilder(InviteMembers data) {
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
                // Tag 8 is field 1 with varint wire type.
                case 8: 
                    data.putSerializationFieldTag(1);                
                    data.setMobile(input.readInt64());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);                
                    data.setName(input.readString());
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
        // A zero mobile is written only if hasValue(1) is true, so an unset value and an explicit
        // zero can differ on the wire.
        if (data.getMobile() != 0L || data.hasValue(1)) {
              output.writeInt64(1, data.getMobile());
        }
        if (data.getName() != null) {
              output.writeString(2, data.getName());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Computed on the first call only; the entity's later edits do not change the cached
        // result.
        if (size == -1) {
            size = 0;
            if (data.getMobile() != 0L || data.hasValue(1)) {
                size += CodedOutputStream.computeInt64Size(1, data.getMobile());
            }
            if (data.getName() != null) {
                size += CodedOutputStream.computeStringSize(2, data.getName());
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
