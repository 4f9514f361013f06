/*
 * Converts a CYFile entity to and from protobuf wire format using six fields: id, size, text,
 * type, filename and url. parseFrom fills the entity from tags until a 0 tag. writeTo first
 * triggers getSerializedSize, which computes and caches the output length, then emits set fields
 * in field-number order with unknown fields last.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * The Class CYFileProtoBuilder.
 */
public class CYFileProtoBuilder extends ProtoBuilder<CYFile> {
    /**
     * -1 marks the size as not yet computed; once set, it is kept for the life of this builder.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Instantiates a new cY file proto builder.
     *
     * @param data the data
     */
    public CYFileProtoBuilder(CYFile data) {
        super(data);
    }

    /**
     * Tags are (field << 3) | wire type. For example, 34 = (4 << 3) | 2 is type as a
     * length-delimited string, and 16 = (2 << 3) | 0 is size as a varint int64. Unlisted tags such
     * as 18 or 32 go to the unknown-field set, and a 0 tag returns.
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException {

        while (true) {
            int tag = input.readTag();

            switch (tag) {
                case 0:
                    return;
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setId(input.readString());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setSize(input.readInt64());
                    break;
                case 26:
                    data.putSerializationFieldTag(3);
                    data.setText(input.readString());
                    break;
                case 34:
                    data.putSerializationFieldTag(4);
                    data.setType(input.readString());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setFilename(input.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setUrl(input.readString());
                    break;
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }

        }
    }

    /**
     * Null strings are skipped. size is the only numeric field, and it is written as zero only
     * when hasValue(2) is true.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        if (data.getId() != null) {
            output.writeString(1, data.getId());
        }
        if (data.getSize() != 0 || data.hasValue(2)) {
            output.writeInt64(2, data.getSize());
        }
        if (data.getText() != null) {
            output.writeString(3, data.getText());
        }
        if (data.getType() != null) {
            output.writeString(4, data.getType());
        }
        if (data.getFilename() != null) {
            output.writeString(5, data.getFilename());
        }
        if (data.getUrl() != null) {
            output.writeString(6, data.getUrl());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Uses the same per-field conditions as writeTo so that the sum equals the written length. For
     * example, a url of "x" adds 1 tag + 1 length + 1 byte = 3. The total is cached after the
     * first call.
     */
    @Override
    public int getSerializedSize() {
        int memoizedSize = memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if (data.getId() != null) {
            size += CodedOutputStream.computeStringSize(1, data.getId());
        }
        if (data.getSize() != 0 || data.hasValue(2)) {
            size += CodedOutputStream.computeInt64Size(2, data.getSize());
        }
        if (data.getText() != null) {
            size += CodedOutputStream.computeStringSize(3, data.getText());
        }
        if (data.getType() != null) {
            size += CodedOutputStream.computeStringSize(4, data.getType());
        }
        if (data.getFilename() != null) {
            size += CodedOutputStream.computeStringSize(5, data.getFilename());
        }
        if (data.getUrl() != null) {
            size += CodedOutputStream.computeStringSize(6, data.getUrl());
        }

        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * CYFile has no required fields, so writeTo's guard always passes.
     */
    public boolean isInitialized() {

        return true;
    }
}
