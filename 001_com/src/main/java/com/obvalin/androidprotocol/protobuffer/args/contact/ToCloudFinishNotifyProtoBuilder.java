/*
 * Encodes and decodes a ToCloudFinishNotify entity in protobuf wire format. It handles two int32
 * fields, a status code at 1 and a download count at 2, plus any unrecognised tags kept as unknown
 * fields. parseFrom fills the entity in place. writeTo fills the cached size through
 * getSerializedSize, then writes the known fields before the unknown ones.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ToCloudFinishNotifyProtoBuilder extends ProtoBuilder<ToCloudFinishNotify> {

    /**
     * Cached byte total; -1 means getSerializedSize has not run yet for this builder.
     */
    private int memoizedSerializedSize = -1;

    public ToCloudFinishNotifyProtoBuilder(ToCloudFinishNotify data) {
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
                data.setStatusCode(input.readInt32());
                break;
            // Tag 16 is field 2 as a varint (2 << 3 | 0).
            case 16:
                data.putSerializationFieldTag(2);
                data.setDownloadCount(input.readInt32());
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
        // isInitialized below returns true, so this exception is never thrown for this type.
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();

        if (data.getStatusCode() != 0 || data.hasValue(1)) {
            output.writeInt32(1, data.getStatusCode());
        }

        if (data.getDownloadCount() != 0 || data.hasValue(2)) {
            output.writeInt32(2, data.getDownloadCount());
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
        // With status 0 and hasValue(1) false, field 1 adds nothing. A status of 5 adds 2 bytes:
        // one tag byte and one varint byte.
        if (data.getStatusCode() != 0 || data.hasValue(1)) {
            size += CodedOutputStream.computeInt32Size(1, data.getStatusCode());
        }
        if (data.getDownloadCount() != 0 || data.hasValue(2)) {
            size += CodedOutputStream.computeInt32Size(2, data.getDownloadCount());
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
