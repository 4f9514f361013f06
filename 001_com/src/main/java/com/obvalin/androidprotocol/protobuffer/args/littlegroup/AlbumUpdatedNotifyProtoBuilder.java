/*
 * Serializes and parses an AlbumUpdatedNotify entity in protobuf wire format: four string fields
 * and two int32 fields, numbered as on the entity, plus unknown fields. getSerializedSize sums
 * each present field's encoded size and caches the total. writeTo fills that cache, then writes
 * the same fields in the same order under the same presence tests, so the two methods must be
 * changed together. parseFrom reads tags until it gets 0 and passes each known field number to
 * putSerializationFieldTag.
 */
package com.obvalin.androidprotocol.protobuffer.args.littlegroup;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class AlbumUpdatedNotifyProtoBuilder extends ProtoBuilder<AlbumUpdatedNotify> {
    private int memoizedSerializedSize = -1;

    public AlbumUpdatedNotifyProtoBuilder(AlbumUpdatedNotify data) {
        super(data);
    }

    public boolean isInitialized() {
        return true;
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached total when one is stored. Example: epid "e1" (1+1+2 = 4) and circleId
        // 5 (1 tag byte + 1 varint byte = 2), with no unknown fields, gives 6.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (data.getEpid() != null) {
            size += CodedOutputStream.computeStringSize(1, data.getEpid());
        }
        // A zero int counts as absent unless hasValue(2) reports it set. Under protobuf int32
        // encoding, a negative value takes a 10-byte varint.
        if ((data.getCircleId() != 0) || (data.hasValue(2))) {
            size += CodedOutputStream.computeInt32Size(2, data.getCircleId());
        }
        if (data.getPhotoId() != null) {
            size += CodedOutputStream.computeStringSize(3, data.getPhotoId());
        }
        if ((data.getAction() != 0) || (data.hasValue(4))) {
            size += CodedOutputStream.computeInt32Size(4, data.getAction());
        }
        if (data.getCreateTime() != null) {
            size += CodedOutputStream.computeStringSize(5, data.getCreateTime());
        }
        if (data.getLocation() != null) {
            size += CodedOutputStream.computeStringSize(6, data.getLocation());
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return memoizedSerializedSize;
    }

    public void parseFrom(CodedInputStream input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            // Each tag is the field number times 8 plus the wire type. Strings use type 2 (10, 26,
            // 42, 50) and the ints use type 0 (16 for field 2, 32 for field 4). A tag of 0 ends
            // the loop.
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
                case 26:
                    data.putSerializationFieldTag(3);
                    data.setPhotoId(input.readString());
                    break;
                case 32:
                    data.putSerializationFieldTag(4);
                    data.setAction(input.readInt32());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setCreateTime(input.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setLocation(input.readString());
                    break;
                default:
                    // Any other tag, including a known field with an unexpected wire type, is kept
                    // among the unknown fields.
                    data.getUnknownFields().parseUnknownField(tag, input);
            }
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        if (data.getEpid() != null) {
            output.writeString(1, data.getEpid());
        }
        // Uses the same presence test as getSerializedSize, so the bytes written match the
        // computed size.
        if ((data.getCircleId() != 0) || (data.hasValue(2))) {
            output.writeInt32(2, data.getCircleId());
        }
        if (data.getPhotoId() != null) {
            output.writeString(3, data.getPhotoId());
        }
        if ((data.getAction() != 0) || (data.hasValue(4))) {
            output.writeInt32(4, data.getAction());
        }
        if (data.getCreateTime() != null) {
            output.writeString(5, data.getCreateTime());
        }
        if (data.getLocation() != null) {
            output.writeString(6, data.getLocation());
        }
        data.getUnknownFields().writeUnknownField(output);
    }
}
