/*
 * Serializes and parses an OutboundIMMessage entity in protobuf wire format: six optional string
 * fields numbered 1 to 6, plus unknown fields held on the entity. NewEmailNotifyProtoBuilder uses
 * it for its field 4, both to size and write the nested message and to parse it. getSerializedSize
 * caches its total. writeTo fills that cache and writes each non-null field in field-number order.
 * parseFrom reads tags until it gets 0.
 */
package com.obvalin.androidprotocol.protobuffer.args.email;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class OutboundIMMessageProtoBuilder extends ProtoBuilder<OutboundIMMessage> {

    public OutboundIMMessageProtoBuilder(OutboundIMMessage outboundIMMessage) {
        super(outboundIMMessage);
    }

    public boolean isInitialized() {

        return true;
    }

    @Override
    public int getSerializedSize() {
        // Once computed, the cached total is returned unchanged even if the entity changes later.
        // Example: bodyText "hi" alone gives 1 tag byte + 1 length byte + 2 = 4.
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;

            if (data.getImFormat() != null)// 1
                size += CodedOutputStream.computeStringSize(1, data.getImFormat());

            if (data.getContentType() != null)// 2
                size += CodedOutputStream.computeStringSize(2, data.getContentType());
            if (data.getShortMessageSupported() != null)// 3
                size += CodedOutputStream.computeStringSize(3, data.getShortMessageSupported());

            if (data.getStoreSupported() != null)// 4
                size += CodedOutputStream.computeStringSize(4, data.getStoreSupported());

            if (data.getReceiptRequest() != null)// 5
                size += CodedOutputStream.computeStringSize(5, data.getReceiptRequest());

            if (data.getBodyText() != null)// 6
                size += CodedOutputStream.computeStringSize(6, data.getBodyText());

            size += data.getUnknownFields().getSerializedSize();

            memoizedSerializedSize = size;
        }

        return size;
    }

    /**
     * Starts at -1, the not-yet-computed marker that getSerializedSize checks.
     */
    private int memoizedSerializedSize = -1;;

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            // All six known tags use wire type 2, so each is the field number times 8 plus 2: from
            // 0xa (10) for field 1 up to 0x32 (50) for field 6. A tag of 0 ends the loop.
            switch (tag) {
            case 0:
                return;
            case 0xa:
                // 1
                data.putSerializationFieldTag(1);
                data.setImFormat(input.readString());
                break;
            case 0x12:
                // 2
                data.putSerializationFieldTag(2);
                data.setContentType(input.readString());
                break;
            case 0x1a:
                // 3
                data.putSerializationFieldTag(3);
                data.setShortMessageSupported(input.readString());

                break;
            case 0x22:
                // 4
                data.putSerializationFieldTag(4);

                data.setStoreSupported(input.readString());

                break;
            case 0x2a:
                // 5
                data.putSerializationFieldTag(5);
                data.setReceiptRequest(input.readString());
                break;
            case 0x32:
                // 6
                data.putSerializationFieldTag(6);
                data.setBodyText(input.readString());
                break;

            default: {// 对于未知字段的数据，缓存起来
                // Any other tag, including a known field number sent with a different wire type,
                // goes to the unknown-field store.
                data.getUnknownFields().parseUnknownField(tag, input);
            }
            }

        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        // Fills the size cache before writing; the returned value is discarded.
        this.getSerializedSize();

        if (data.getImFormat() != null)// 1
            output.writeString(1, data.getImFormat());
        if (data.getContentType() != null)// 2
            output.writeString(2, data.getContentType());
        if (data.getShortMessageSupported() != null)// 3
            output.writeString(3, data.getShortMessageSupported());
        if (data.getStoreSupported() != null)// 4
            output.writeString(4, data.getStoreSupported());
        if (data.getReceiptRequest() != null)// 5
            output.writeString(5, data.getReceiptRequest());
        if (data.getBodyText() != null)// 6
            output.writeString(6, data.getBodyText());

        // Unknown fields go last, after fields 1 to 6, so data for fields this builder does not
        // know is written back out.
        data.getUnknownFields().writeUnknownField(output);

    }
}
