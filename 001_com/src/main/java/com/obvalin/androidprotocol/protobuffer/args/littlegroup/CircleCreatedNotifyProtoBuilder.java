/*
 * Serializes and parses a CircleCreatedNotify entity in protobuf wire format: four strings, two
 * int32 fields and one int64 field, plus unknown fields. getSerializedSize computes and caches the
 * total encoded size. writeTo fills that cache, then writes fields 1 to 7 under the same presence
 * tests. parseFrom reads tags until it gets 0, setting each field and passing its number to
 * putSerializationFieldTag. The size and write methods must keep identical conditions, or the
 * cached size will not match the bytes written.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class CircleCreatedNotifyProtoBuilder extends ProtoBuilder<CircleCreatedNotify> {
    private int memoizedSerializedSize = -1;

    public CircleCreatedNotifyProtoBuilder(CircleCreatedNotify data) {
        super(data);
    }

    public boolean isInitialized() {
        return true;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; after the first call, the cached total is returned even if
        // the entity changes. Example: circleName "abc" (1+1+3 = 5) and action 1 (1+1 = 2) alone
        // gives 7.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (data.getEpid() != null) {
            size += CodedOutputStream.computeStringSize(1, data.getEpid());
        }
        if ((data.getCircleId() != 0) || (data.hasValue(2))) {
            size += CodedOutputStream.computeInt32Size(2, data.getCircleId());
        }
        if ((data.getAction() != 0) || (data.hasValue(3))) {
            size += CodedOutputStream.computeInt32Size(3, data.getAction());
        }
        if (data.getCircleName() != null) {
            size += CodedOutputStream.computeStringSize(4, data.getCircleName());
        }
        // time is written as an int64 varint when non-zero or marked present. For example, 300
        // takes 2 varint bytes plus 1 tag byte, 3 in all.
        if ((data.getTime() != 0L) || (data.hasValue(5))) {
            size += CodedOutputStream.computeInt64Size(5, data.getTime());
        }
        if (data.getMobileNo() != null) {
            size += CodedOutputStream.computeStringSize(6, data.getMobileNo());
        }
        if (data.getNickname() != null) {
            size += CodedOutputStream.computeStringSize(7, data.getNickname());
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return memoizedSerializedSize;
    }

    public void parseFrom(CodedInputStream input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            // String tags are the field number times 8 plus 2 (10, 34, 50, 58); numeric tags are
            // the field number times 8 plus 0 (16, 24, 40). A tag of 0 ends the loop.
            switch (tag) {
                case 0:
                    return;
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setEpid(input.readString());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setCircleId(input.readInt32());
                    break;
                case 24:
                    data.putSerializationFieldTag(3);
                    data.setAction(input.readInt32());
                    break;
                case 34:
                    data.putSerializationFieldTag(4);
                    data.setCircleName(input.readString());
                    break;
                case 40:
                    data.putSerializationFieldTag(5);
                    data.setTime(input.readInt64());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setMobileNo(input.readString());
                    break;
                case 58:
                    data.putSerializationFieldTag(7);
                    data.setNickname(input.readString());
                    break;
                default:
                    // Unrecognised tags, including a known field number with a different wire
                    // type, are stored on the entity and written back by writeTo after the known
                    // fields.
                    data.getUnknownFields().parseUnknownField(tag, input);
            }
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Fills the size cache before writing; the returned value is discarded.
        getSerializedSize();
        if (data.getEpid() != null) {
            output.writeString(1, data.getEpid());
        }
        if ((data.getCircleId() != 0) || (data.hasValue(2))) {
            output.writeInt32(2, data.getCircleId());
        }
        if ((data.getAction() != 0) || (data.hasValue(3))) {
            output.writeInt32(3, data.getAction());
        }
        if (data.getCircleName() != null) {
            output.writeString(4, data.getCircleName());
        }
        if ((data.getTime() != 0L) || (data.hasValue(5))) {
            output.writeInt64(5, data.getTime());
        }
        if (data.getMobileNo() != null) {
            output.writeString(6, data.getMobileNo());
        }
        if (data.getNickname() != null) {
            output.writeString(7, data.getNickname());
        }
        data.getUnknownFields().writeUnknownField(output);
    }
}
