/*
 * Reads and writes a GetContactListInfoReqArgs entity in protobuf wire format. parseFrom loops
 * over tags, filling the version (field 1, int64) and count (field 2, int32) and keeping any other
 * tag as an unknown field. writeTo emits those fields followed by the unknown ones.
 * getSerializedSize sums the same fields under the same conditions and caches the total, so its
 * result has to agree byte for byte with what writeTo emits.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GetContactListInfoReqArgsProtoBuilder extends
        ProtoBuilder<GetContactListInfoReqArgs> {

    /**
     * -1 means the size has not been computed yet; once set, the cached total is returned without
     * reading data again.
     */
    private int memoizedSerializedSize = -1;

    public GetContactListInfoReqArgsProtoBuilder(GetContactListInfoReqArgs data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return;
            // Tag 8 is field 1 as a varint (1 << 3 | 0). A repeated tag overwrites the earlier
            // value, so the last one wins.
            case 8:
                data.putSerializationFieldTag(1);
                data.setContactInfoVersion(input.readInt64());
                break;
            case 16:
                data.putSerializationFieldTag(2);
                data.setCount(input.readInt32());
                break;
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
        getSerializedSize();

        // A zero version is skipped unless hasValue(1) is true. A version of 300 costs one tag
        // byte plus a two-byte varint, 3 bytes in all.
        if (data.getContactInfoVersion() != 0
                || data.hasValue(1)) {
            output.writeInt64(1, data.getContactInfoVersion());
        }

        if (data.getCount() != 0 || data.hasValue(2)) {
            output.writeInt32(2, data.getCount());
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
        if (data.getContactInfoVersion() != 0
                || data.hasValue(1)) {
            size += CodedOutputStream.computeInt64Size(1,
                    data.getContactInfoVersion());
        }

        if (data.getCount() != 0
                || data.hasValue(2)) {
            size += CodedOutputStream.computeInt32Size(2, data.getCount());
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
