/*
 * Converts an ExtensionAtItem to and from protobuf wire format, with three fields: uri, keyword
 * and keywordSequence. parseFrom reads tags until it gets tag 0 and sets each field it finds.
 * writeTo writes the present fields in field-number order, then any unknown fields kept from
 * parsing. getSerializedSize applies the same presence rules to count the bytes and caches the
 * result, so changes made to the entity after the first size call are not reflected in the size.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ExtensionAtItemProtoBuilder extends ProtoBuilder<ExtensionAtItem> {

    /**
     * Holds -1 until getSerializedSize first runs; after that it is never reset, so the size stays
     * fixed even if the entity changes later.
     */
    private int memoizedSerializedSize = -1;

    public ExtensionAtItemProtoBuilder(ExtensionAtItem e) {
        super(e);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            // tag = (field number << 3) | wire type
            switch (tag) {
                // Tag 0 means there is no more input, or the end of an embedded message's bytes
                // has been reached, so parsing stops.
                case 0:
                    return;
                // 10 = (1 << 3) | 2, so field 1 is length-delimited; 18 = (2 << 3) | 2 is field 2,
                // the keyword.
                case 10: {
                    data.putSerializationFieldTag(1);
                    data.setUri(input.readString());
                    break;
                }
                case 18: {
                    data.putSerializationFieldTag(2);
                    data.setKeyword(input.readString());
                    break;
                }
                // 24 = (3 << 3) | 0, so field 3 is a varint and is read as int32.
                case 24: {
                    data.putSerializationFieldTag(3);
                    data.setKeywordSequence(input.readInt32());
                    break;
                }
                default: {
                    // Tags not handled above are stored with the entity's unknown fields, and
                    // writeTo writes them back out after the known fields.
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // The return value is ignored; the call only fills memoizedSerializedSize before any bytes
        // are written.
        getSerializedSize();
        if (data.getUri() != null) {
            output.writeString(1, data.getUri());
        }
        if (data.getKeyword() != null) {
            output.writeString(2, data.getKeyword());
        }
        // A zero sequence is left out unless hasValue(3) reports it as set; in that case an
        // explicit 0 is still written.
        if (data.getKeywordSequence() != 0
                || data.hasValue(3)) {
            output.writeInt32(3, data.getKeywordSequence());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (data.getUri() != null) {
                size += CodedOutputStream.computeStringSize(1,
                        data.getUri());
            }
            if (data.getKeyword() != null) {
                size += CodedOutputStream.computeStringSize(2,
                        data.getKeyword());
            }
            // These conditions must match writeTo exactly, or the computed length will not match
            // the bytes actually written.
            if (data.getKeywordSequence() != 0
                    || data.hasValue(3)) {
                size += CodedOutputStream.computeInt32Size(3, data
                        .getKeywordSequence());
            }
            size += this.data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }
        return size;
    }

    public boolean isInitialized() {
        return true;
    }
}
