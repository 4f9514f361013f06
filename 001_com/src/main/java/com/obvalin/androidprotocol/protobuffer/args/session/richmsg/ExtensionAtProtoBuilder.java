/*
 * Converts an ExtensionAt to and from protobuf wire format: a boolean atAll plus a repeated list
 * of ExtensionAtItem messages. Each item is encoded, decoded and sized by its own
 * ExtensionAtItemProtoBuilder. parseFrom appends each item it reads to the entity's list. writeTo
 * writes atAll, then every non-null item, then unknown fields. getSerializedSize caches the total
 * on first use, so edits made to the entity afterwards are not counted.
 */
package com.obvalin.androidprotocol.protobuffer.args.session.richmsg;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExtensionAtProtoBuilder extends ProtoBuilder<ExtensionAt> {

    /**
     * Holds -1 until the size is first computed, and is never reset after that.
     */
    private int memoizedSerializedSize = -1;

    public ExtensionAtProtoBuilder(ExtensionAt e) {
        super(e);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            // tag = (field number << 3) | wire type
            switch (tag) {
                case 0:
                    return;
                // 8 = (1 << 3) | 0, so field 1 is a varint decoded as a boolean.
                case 8: {
                    data.putSerializationFieldTag(1);
                    data.setAtAll(input.readBool());
                    break;
                }
                // 18 = (2 << 3) | 2. Each occurrence carries one item, appended in the order read,
                // so parsing into an entity that already has items adds to its list instead of
                // replacing it.
                case 18: {
                    data.putSerializationFieldTag(2);
                    List<ExtensionAtItem> LIST__ = data.getAtItems();
                    // The list is created on the first item and stored on the entity, so later
                    // items go into that same list.
                    if (LIST__ == null) {
                        LIST__ = new ArrayList<ExtensionAtItem>();
                        data.setAtItems(LIST__);
                    }
                    ExtensionAtItem MESSAGE__ = new ExtensionAtItem();
                    // The nested builder fills MESSAGE__ from this item's embedded bytes.
                    input.readMessage(new ExtensionAtItemProtoBuilder(MESSAGE__));
                    if (MESSAGE__ != null) {
                        LIST__.add(MESSAGE__);
                    }
                    break;
                }
                default: {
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
        getSerializedSize();
        // atAll is written even when it is false, unlike the conditional fields elsewhere;
        // getSerializedSize always counts it the same way.
        output.writeBool(1, data.isAtAll());

        if (data.getAtItems() != null) {
            for (ExtensionAtItem item : data
                    .getAtItems()) {
                // Null entries in the list are skipped here and in getSerializedSize, so both
                // methods agree on the output.
                if (item != null) {
                    output.writeMessage(2, new ExtensionAtItemProtoBuilder(item));
                }
            }
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            size += CodedOutputStream.computeBoolSize(1, data
                    .isAtAll());

            if (data.getAtItems() != null) {
                for (ExtensionAtItem item : data
                        .getAtItems()) {
                    if (item != null) {
                        // Each item gets a new builder whose size cache is empty, so item sizes
                        // are computed fresh here, and again when writeTo builds its own builders.
                        size += CodedOutputStream.computeMessageSize(2,
                                new ExtensionAtItemProtoBuilder(item));
                    }
                }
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
