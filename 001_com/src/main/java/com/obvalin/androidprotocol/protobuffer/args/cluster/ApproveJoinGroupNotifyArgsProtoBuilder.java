/*
 * Encodes and decodes an ApproveJoinGroupNotifyArgs in protobuf wire format. parseFrom reads tags
 * until a zero tag and stores each value. writeTo emits the present fields 1 to 6 in order,
 * followed by the unknown fields. getSerializedSize applies the same presence rules and caches the
 * total in this builder.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ApproveJoinGroupNotifyArgsProtoBuilder extends ProtoBuilder<ApproveJoinGroupNotifyArgs> {

    public ApproveJoinGroupNotifyArgsProtoBuilder(ApproveJoinGroupNotifyArgs data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream in) throws IOException {
        while (true) {
            int tag = in.readTag();
            // Tags are (field number << 3) | wire type: 10, 18, 26, 42 and 50 are string fields 1,
            // 2, 3, 5 and 6, and 32 is field 4 as a varint.
            switch (tag) {
                case 0:
                    return;
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setGroupUri(in.readString());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);
                    data.setAdvice(in.readString());
                    break;
                case 26:
                    data.putSerializationFieldTag(3);
                    data.setReason(in.readString());
                    break;
                // A later field-4 record overwrites an earlier one rather than adding to it.
                case 32:
                    data.putSerializationFieldTag(4);
                    data.setCurrentVersion(in.readInt32());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setReferBy(in.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setReferTo(in.readString());
                    break;
                // Unknown tags are stored on the entity and written back after field 6.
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
            if (data.getGroupUri() != null) {
                out.writeString(1, data.getGroupUri());
            }
            
        }
        {
            if (data.getAdvice() != null) {
                out.writeString(2, data.getAdvice());
            }
            
        }
        {
            if (data.getReason() != null) {
                out.writeString(3, data.getReason());
            }
            
        }
        {
            // Zero is the int default, so it is written only when hasValue(4) reports the field
            // set.
            if (data.getCurrentVersion() != 0 || data.hasValue(4)) {
                out.writeInt32(4, data.getCurrentVersion());
            }
            
        }
        {
            if (data.getReferBy() != null) {
                out.writeString(5, data.getReferBy());
            }
            
        }
        {
            if (data.getReferTo() != null) {
                out.writeString(6, data.getReferTo());
            }
            
        }
        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * -1 means not computed. Nothing here resets it, so entity changes after the first call are
     * not counted.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int _size = 0;
        // These tests must mirror writeTo, or the cached size disagrees with the bytes written.
        // For example, advice "ok" costs 1 + 1 + 2 = 4 bytes.
        if (data.getGroupUri() != null) {
            _size += CodedOutputStream.computeStringSize(1, data.getGroupUri());
        }
        if (data.getAdvice() != null) {
            _size += CodedOutputStream.computeStringSize(2, data.getAdvice());
        }
        if (data.getReason() != null) {
            _size += CodedOutputStream.computeStringSize(3, data.getReason());
        }
        if (data.getCurrentVersion() != 0 || data.hasValue(4)) {
            _size += CodedOutputStream.computeInt32Size(4, data.getCurrentVersion());
        }
        if (data.getReferBy() != null) {
            _size += CodedOutputStream.computeStringSize(5, data.getReferBy());
        }
        if (data.getReferTo() != null) {
            _size += CodedOutputStream.computeStringSize(6, data.getReferTo());
        }
        _size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = _size;
        return _size;
    }

    /**
     * No field is required, so writeTo never throws.
     */
    public boolean isInitialized() {
        return true;
    }
}
