/*
 * Reads and writes a RoomInvite message with scalar fields 1 to 3 and a repeated nested
 * InviteMembers field 4. Each member is encoded through its own InviteMembersProtoBuilder, both
 * when writing and when sizing. parseFrom builds the members list lazily, and getSerializedSize
 * caches its total on the first call, which writeTo triggers before writing.
 */
package com.obvalin.androidprotocol.protobuffer.args.multicall;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RoomInviteProtoBuilder extends ProtoBuilder<RoomInvite> {

   /**
    * Cached byte size, -1 until first computed; editing members afterwards does not refresh it.
    */
   private int memoizedSerializedSize = -1;

    public RoomInviteProtoBuilder(RoomInvite data) {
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
                case 16:
                    data.putSerializationFieldTag(2);                
                    data.setInitiatorMobile(input.readInt64());
                    break;
                case 26:
                    data.putSerializationFieldTag(3);                
                    data.setInitiatorName(input.readString());
                    break;
                // Tag 34 is field 4 length-delimited; each occurrence carries one member, so
                // repeated tags append in wire order.
                case 34:
                    data.putSerializationFieldTag(4);                
                    List<InviteMembers> lstPeople_rm_4 = data.getMembers();
                    // The list is created on the first member only, so a message without field 4
                    // leaves members null.
                    if (lstPeople_rm_4 == null) {
                        lstPeople_rm_4 = new ArrayList<InviteMembers>();
                        data.setMembers(lstPeople_rm_4);
                    }
                    InviteMembers tmpInviteMembers = new InviteMembers();
                    // readMessage parses the nested bytes into the fresh entity through its own
                    // builder.
                    input.readMessage(new InviteMembersProtoBuilder(
                            tmpInviteMembers));
                    if (tmpInviteMembers != null) {
                        lstPeople_rm_4.add(tmpInviteMembers);
                    }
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
        if (data.getInitiatorMobile() != 0L || data.hasValue(2)) {
              output.writeInt64(2, data.getInitiatorMobile());
        }
        if (data.getInitiatorName() != null) {
              output.writeString(3, data.getInitiatorName());
        }
        if (data.getMembers() != null) {
            // Each non-null member becomes a separate field-4 message; null elements are skipped
            // and leave no trace on the wire.
            for (InviteMembers tmp : data.getMembers()) {
                if (tmp != null) {
                      output.writeMessage(4, new InviteMembersProtoBuilder(tmp));
                }
            }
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
            if (data.getInitiatorMobile() != 0L || data.hasValue(2)) {
                size += CodedOutputStream.computeInt64Size(2, data.getInitiatorMobile());
            }
            if (data.getInitiatorName() != null) {
                size += CodedOutputStream.computeStringSize(3, data.getInitiatorName());
            }
            if (data.getMembers()!= null) {
                // Mirrors writeTo's loop, including skipping nulls, so the total matches the
                // written bytes.
                for (InviteMembers tmp : data.getMembers()) {
                    if (tmp != null) {
                        // A new nested builder is built per element, so its own cached size starts
                        // empty and reflects the member's current state.
                        size += CodedOutputStream.computeMessageSize(4, new InviteMembersProtoBuilder(tmp));
                    }
                }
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
