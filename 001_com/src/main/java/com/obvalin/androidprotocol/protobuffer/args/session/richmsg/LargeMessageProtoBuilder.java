/*
 * Converts a LargeMessage to and from protobuf wire format: content type, file URL, size, name,
 * hash and a meta byte array. parseFrom reads tags until tag 0 and sets each field on the entity
 * as it goes, with a later occurrence replacing an earlier one. writeTo calls getSerializedSize,
 * then writes the present fields in number order, followed by unknown fields. getSerializedSize
 * applies the same presence checks and caches the total once. ImageProtoBuilder uses this builder
 * for its nested hdFile field.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.ByteString;
import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;
import com.obvalin.serialization.protobuf.util.ArrayUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LargeMessageProtoBuilder extends ProtoBuilder<LargeMessage> {

    /**
     * Holds -1 until getSerializedSize first runs; the cached value is never cleared afterwards.
     */
    private int memoizedSerializedSize = -1;

    public LargeMessageProtoBuilder(LargeMessage e) {
        super(e);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        // A per-call map with an entry only for field 6; meta itself is set directly in case 50.
        Map<Integer, Object> LISTLIST__ = new HashMap<Integer, Object>();
        {
            Object OBJECT__ = null;
            int tag;
            while (true) {
                tag = input.readTag();
                // tag = (field number << 3) | wire type
                switch (tag) {
                    // Tag 0 stops parsing, either at the end of input or at the end of the nested
                    // message when the parser is reached through readMessage.
                    case 0:
                        if (LISTLIST__.get(6) != null && ((List<Object>) LISTLIST__.get(6)).size() > 0) {
                            byte[] temp = new byte[((List<Byte>) LISTLIST__.get(6)).size()];
                            ArrayUtil.listToArray((List<Byte>) LISTLIST__.get(6), temp);
                            this.data.setMeta(temp);
                        }
                        return;
                    // 10 = (1 << 3) | 2; the string fields 2, 4 and 5 use tags 18, 34 and 42 in
                    // the same way.
                    case 10: {
                        data.putSerializationFieldTag(1);
                        data.setContentType(input.readString());
                        break;
                    }
                    case 18: {
                        data.putSerializationFieldTag(2);
                        data.setFileUrl(input.readString());
                        break;
                    }
                    // 24 = (3 << 3) | 0, a varint read as int64 for the file size.
                    case 24: {
                        data.putSerializationFieldTag(3);
                        data.setFileSize(input.readInt64());
                        break;
                    }
                    case 34: {
                        data.putSerializationFieldTag(4);
                        data.setFileName(input.readString());
                        break;
                    }
                    case 42: {
                        data.putSerializationFieldTag(5);
                        data.setFileHash(input.readString());
                        break;
                    }
                    // 50 = (6 << 3) | 2. Meta is replaced by each occurrence, so the last field 6
                    // read is the one kept.
                    case 50: {
                        data.putSerializationFieldTag(6);
                        Object LISTCOMMON__ = LISTLIST__.get(6);
                        List<Object> LIST__ = (List<Object>) LISTCOMMON__;
                        if (LIST__ == null) {
                            LIST__ = new LinkedList<Object>();
                            LISTLIST__.put(6, LIST__);
                        }
                        OBJECT__ = input.readBytes().toByteArray();
                        this.data.setMeta((byte[]) OBJECT__);
                        break;
                    }
                    // Unrecognized tags are kept with the entity and written back after field 6.
                    default: {
                        data.getUnknownFields().parseUnknownField(tag, input);
                        break;
                    }
                }

            }

        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");

        }
        // The return value is unused; this call only fills the size cache before writing.
        getSerializedSize();
        if (data.getContentType() != null) {
            output.writeString(1, data.getContentType());
        }
        if (data.getFileUrl() != null) {
            output.writeString(2, data.getFileUrl());
        }
        // A zero file size is written only when hasValue(3) marks it as set, so an unmarked 0 is
        // left out.
        if (data.getFileSize() != 0
                || data.hasValue(3)) {
            output.writeInt64(3, data.getFileSize());
        }
        if (data.getFileName() != null) {
            output.writeString(4, data.getFileName());
        }
        if (data.getFileHash() != null) {
            output.writeString(5, data.getFileHash());
        }

        // The entire meta array is written once as one field 6. An empty array writes nothing,
        // while a 4-byte array writes a single field with a 4-byte payload.
        if (data.getMeta() != null) {
            byte[] bytes6 = data.getMeta();
            // written only when the array is not empty
            for (byte OBJECT6 : bytes6) {
                if (Byte.valueOf(OBJECT6) != null) {
                    output.writeBytes(6, ByteString.copyFrom(data.getMeta()));
                    break;
                }
            }
        }
        data.getUnknownFields().writeUnknownField(output);

    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // The size is computed only on the first call; later calls return the cached value even if
        // the entity has changed.
        if (size == -1) {
            size = 0;
            if (data.getContentType() != null) {
                size += CodedOutputStream.computeStringSize(1,
                        data.getContentType());
            }
            if (data.getFileUrl() != null) {
                size += CodedOutputStream.computeStringSize(2,
                        data.getFileUrl());
            }
            if (data.getFileSize() != 0
                    || data.hasValue(3)) {
                size += CodedOutputStream.computeInt64Size(3, data
                        .getFileSize());
            }
            if (data.getFileName() != null) {
                size += CodedOutputStream.computeStringSize(4,
                        data.getFileName());
            }
            if (data.getFileHash() != null) {
                size += CodedOutputStream.computeStringSize(5,
                        data.getFileHash());
            }

            // This mirrors the meta rule in writeTo, so an empty array adds 0 and a non-empty
            // array is counted once in full.
            if (data.getMeta() != null) {
                byte[] bytes6 = data.getMeta();
                for (byte OBJECT6 : bytes6) {
                    if (Byte.valueOf(OBJECT6) != null) {
                        size += CodedOutputStream.computeBytesSize(6,
                                ByteString.copyFrom(data.getMeta()));
                        break;
                    }
                }
            }

            // Unknown fields are counted last, matching the order of writeTo.
            size += this.data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }

        return size;
    }

    public boolean isInitialized() {
        return true;
    }
}
