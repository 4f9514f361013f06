/*
 * Encodes and decodes a Card as protobuf, where all eight fields are length-delimited strings
 * numbered 1 to 8. parseFrom reads tags until a 0 tag, sets each known field and passes the rest
 * to the entity's unknown fields. writeTo first calls getSerializedSize, which computes and caches
 * the byte count, then emits each non-null string in field order followed by the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * The Class CardProtoBuilder.
 */
public class CardProtoBuilder extends ProtoBuilder<Card> {
    /**
     * Cached total size, -1 until the first computation. No method here clears it, so the value
     * reflects the fields as they were at that first call.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Instantiates a new card proto builder.
     *
     * @param data the data
     */
    public CardProtoBuilder(Card data) {
        super(data);
    }

    /**
     * Every accepted tag is (n << 3) | 2 for field n, which gives 10, 18, ..., 66 in steps of 8. A
     * string field sent with another wire type, such as tag 8 for field 1 as a varint, matches no
     * case and is routed to the unknown fields. Card's setters assign directly, so a later
     * occurrence of a field replaces the earlier string.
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
                    data.setTitle(input.readString());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);
                    data.setAuthor(input.readString());
                    break;
                case 26:
                    data.putSerializationFieldTag(3);
                    data.setThumbLink(input.readString());
                    break;
                case 34:
                    data.putSerializationFieldTag(4);
                    data.setOriginalLink(input.readString());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setBodyLink(input.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setSourceLink(input.readString());
                    break;
                case 58:
                    data.putSerializationFieldTag(7);
                    data.setMainText(input.readString());
                    break;
                case 66:
                    data.putSerializationFieldTag(8);
                    data.setMediaUuid(input.readString());
                    break;
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }

        }
    }

    /**
     * An empty string is non-null and is still written, costing 2 bytes (tag plus zero length);
     * only null fields are omitted.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        getSerializedSize();
        if (data.getTitle() != null) {
            output.writeString(1, data.getTitle());
        }
        if (data.getAuthor() != null) {
            output.writeString(2, data.getAuthor());
        }
        if (data.getThumbLink() != null) {
            output.writeString(3, data.getThumbLink());
        }
        if (data.getOriginalLink() != null) {
            output.writeString(4, data.getOriginalLink());
        }
        if (data.getBodyLink() != null) {
            output.writeString(5, data.getBodyLink());
        }
        if (data.getSourceLink() != null) {
            output.writeString(6, data.getSourceLink());
        }
        if (data.getMainText() != null) {
            output.writeString(7, data.getMainText());
        }
        if (data.getMediaUuid() != null) {
            output.writeString(8, data.getMediaUuid());
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Sums computeStringSize for each non-null field with the same checks as writeTo, plus unknown
     * fields. For example, title "Hi" and mediaUuid "u1" with nothing else gives (1 + 1 + 2) + (1
     * + 1 + 2) = 8; tag 66 is below 128, so it takes one byte.
     */
    @Override
    public int getSerializedSize() {
        int memoizedSize = memoizedSerializedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if (data.getTitle() != null) {
            size += CodedOutputStream.computeStringSize(1, data.getTitle());
        }
        if (data.getAuthor() != null) {
            size += CodedOutputStream.computeStringSize(2, data.getAuthor());
        }
        if (data.getThumbLink() != null) {
            size += CodedOutputStream.computeStringSize(3, data.getThumbLink());
        }
        if (data.getOriginalLink() != null) {
            size += CodedOutputStream.computeStringSize(4, data.getOriginalLink());
        }
        if (data.getBodyLink() != null) {
            size += CodedOutputStream.computeStringSize(5, data.getBodyLink());
        }
        if (data.getSourceLink() != null) {
            size += CodedOutputStream.computeStringSize(6, data.getSourceLink());
        }
        if (data.getMainText() != null) {
            size += CodedOutputStream.computeStringSize(7, data.getMainText());
        }
        if (data.getMediaUuid() != null) {
            size += CodedOutputStream.computeStringSize(8, data.getMediaUuid());
        }

        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Card has no required fields, so this returns true and writeTo's guard passes.
     */
    public boolean isInitialized() {

        return true;
    }
}
