/*
 * Serializes and parses a NewEmailNotify entity in protobuf wire format: six optional string
 * fields and a nested OutboundIMMessage at field 4, plus unknown fields held on the entity. The
 * constructor wraps the nested message in its own builder, and both getSerializedSize and writeTo
 * use that builder for field 4. getSerializedSize caches its total. writeTo fills that cache, then
 * writes the non-null fields in field-number order. parseFrom reads tags until it gets 0, setting
 * each field and passing its number to putSerializationFieldTag.
 */
package com.obvalin.androidprotocol.protobuffer.args.email;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class NewEmailNotifyProtoBuilder extends ProtoBuilder<NewEmailNotify> {

    public NewEmailNotifyProtoBuilder(NewEmailNotify newEmailNotify) {
        super(newEmailNotify);

        // Field 4 is sized and written only through this builder, so it reflects the nested
        // message present when the constructor ran. The field initializer that sets it to null
        // runs before this body, so the assignment here is kept.
        if (this.data.getOutboundIMMessage() != null) {
            outboundIMMessageProtoBuilder = new OutboundIMMessageProtoBuilder(this.data.getOutboundIMMessage());
        }
        // The field has no initializer, so without this reset its default 0 would be taken as an
        // already computed size of 0.
        memoizedSerializedSize = -1;
    }

    public boolean isInitialized() {

        return true;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; once the total is stored, later calls return it unchanged.
        // Example: only address "ab" set and no unknown fields gives 1 tag byte + 1 length byte +
        // 2 = 4.
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;

            if (data.getAddress() != null)// 1
                size += CodedOutputStream.computeStringSize(1, data.getAddress());

            if (data.getDestAddress() != null)// 2
                size += CodedOutputStream.computeStringSize(2, data.getDestAddress());
            if (data.getSenderAddress() != null)// 3
                size += CodedOutputStream.computeStringSize(3, data.getSenderAddress());

            if (outboundIMMessageProtoBuilder != null)// 4
                size += CodedOutputStream.computeMessageSize(4, outboundIMMessageProtoBuilder);

            if (data.getClientCorrelator() != null)// 5
                size += CodedOutputStream.computeStringSize(5, data.getClientCorrelator());

            if (data.getResourceUrl() != null)// 6
                size += CodedOutputStream.computeStringSize(6, data.getResourceUrl());
            if (data.getXmllns() != null)// 7
                size += CodedOutputStream.computeStringSize(7, data.getXmllns());

            size += data.getUnknownFields().getSerializedSize();

            memoizedSerializedSize = size;
        }

        return size;
    }

    private int memoizedSerializedSize;
    private OutboundIMMessageProtoBuilder outboundIMMessageProtoBuilder = null;

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        for (;;) {
            int tag = input.readTag();
            // Each tag is the field number shifted left 3, or'd with wire type 2
            // (length-delimited), e.g. 0xa = 1<<3|2 and 0x22 = 4<<3|2. A tag of 0 ends the loop.
            switch (tag) {
            case 0:
                return;
            case 0xa:
                // 1
                data.putSerializationFieldTag(1);
                data.setAddress(input.readString());
                break;
            case 0x12:
                // 2
                data.putSerializationFieldTag(2);
                data.setDestAddress(input.readString());
                break;
            case 0x1a:
                // 3
                data.putSerializationFieldTag(3);
                data.setSenderAddress(input.readString());

                break;
            case 0x22:

                // 4
                data.putSerializationFieldTag(4);
                // The nested message is parsed into a fresh OutboundIMMessage by its own builder,
                // then stored on the entity.
                OutboundIMMessage outboundIMMessage = new OutboundIMMessage();
                input.readMessage(new OutboundIMMessageProtoBuilder(outboundIMMessage));
                data.setOutboundIMMessage(outboundIMMessage);

                break;
            case 0x2a:
                // 5
                data.putSerializationFieldTag(5);
                data.setClientCorrelator(input.readString());
                break;
            case 0x32:
                // 6
                data.putSerializationFieldTag(6);
                data.setResourceUrl(input.readString());
                break;
            case 0x3a:
                // 7
                data.putSerializationFieldTag(7);
                data.setXmllns(input.readString());
                break;
            default: {// 对于未知字段的数据，缓存起来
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

        if (data.getAddress() != null)// 1
            output.writeString(1, data.getAddress());
        if (data.getDestAddress() != null)// 2
            output.writeString(2, data.getDestAddress());
        if (data.getSenderAddress() != null)// 3
            output.writeString(3, data.getSenderAddress());
        if (outboundIMMessageProtoBuilder != null)// 4
            output.writeMessage(4, outboundIMMessageProtoBuilder);
        if (data.getClientCorrelator() != null)// 5
            output.writeString(5, data.getClientCorrelator());
        if (data.getResourceUrl() != null)// 6
            output.writeString(6, data.getResourceUrl());
        if (data.getXmllns() != null)// 7
            output.writeString(7, data.getXmllns());

        // Unknown fields collected by parseFrom are written after the known ones, so they are
        // carried through a parse and re-write.
        data.getUnknownFields().writeUnknownField(output);
    }
}
