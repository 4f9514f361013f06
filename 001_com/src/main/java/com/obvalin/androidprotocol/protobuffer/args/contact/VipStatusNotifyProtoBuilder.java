/*
 * Converts a VipStatusNotify entity to and from protobuf wire format. userId (field 1), servId
 * (field 3) and level (field 4) are int32, mobileNo (field 2) is int64, and other tags are kept as
 * unknown fields. parseFrom writes into the entity until tag 0. writeTo and getSerializedSize read
 * the same fields under the same nonzero-or-hasValue rule, and the size is computed once and
 * cached on the builder.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class VipStatusNotifyProtoBuilder extends ProtoBuilder<VipStatusNotify> {

    /**
     * -1 until getSerializedSize first runs; afterwards the stored total is returned unchanged.
     */
    private int memoizedSerializedSize = -1;

    public VipStatusNotifyProtoBuilder(VipStatusNotify data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return;
            case 8:
                data.putSerializationFieldTag(1);
                data.setUserId(input.readInt32());
                break;
            // Tag 16 is field 2 as a varint; it is read as int64, so values beyond the int range
            // survive.
            case 16:
                data.putSerializationFieldTag(2);
                data.setMobileNo(input.readInt64());
                break;
            case 24:
                data.putSerializationFieldTag(3);
                data.setServId(input.readInt32());
                break;
            case 32:
                data.putSerializationFieldTag(4);
                data.setLevel(input.readInt32());
                break;
            // Any other tag lands here, including a known field number sent with a non-varint wire
            // type.
            default:
                // 不可识别信息,放入UnknownFields中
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
        // Called for its side effect of filling the cached size before any bytes are written.
        getSerializedSize();

        if (data.getUserId() != 0 || data.hasValue(1)) {
            output.writeInt32(1, data.getUserId());
        }
        if (data.getMobileNo() != 0 || data.hasValue(2)) {
            output.writeInt64(2, data.getMobileNo());
        }
        if (data.getServId() != 0 || data.hasValue(3)) {
            output.writeInt32(3, data.getServId());
        }
        if (data.getLevel() != 0 || data.hasValue(4)) {
            output.writeInt32(4, data.getLevel());
        }

        // 未抽象化字段处理
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (data.getUserId() != 0 || data.hasValue(1)) {
            size += CodedOutputStream.computeInt32Size(1, data.getUserId());
        }
        // A mobileNo of 1000000000000 needs 40 bits, so it takes six varint bytes plus one tag
        // byte, adding 7.
        if (data.getMobileNo() != 0 || data.hasValue(2)) {
            size += CodedOutputStream.computeInt64Size(2, data.getMobileNo());
        }
        if (data.getServId() != 0 || data.hasValue(3)) {
            size += CodedOutputStream.computeInt32Size(3, data.getServId());
        }
        if (data.getLevel() != 0 || data.hasValue(4)) {
            size += CodedOutputStream.computeInt32Size(4, data.getLevel());
        }

        // 未抽象化字段处理
        size += data.getUnknownFields().getSerializedSize();

        memoizedSerializedSize = size;
        return size;
    }

    public boolean isInitialized() {
        return true;
    }
}
