/*
 * Converts an Image to and from protobuf wire format. Fields 1 to 10 are scalars and strings,
 * field 11 is the thumb byte array, and field 12 is a nested LargeMessage, hdFile, handled by
 * LargeMessageProtoBuilder. parseFrom sets each field on the entity as it is read.
 * getSerializedSize computes the size once, caches it, and at that moment rebuilds hdFileBuilder
 * from the current hdFile. writeTo calls getSerializedSize first and then writes fields in number
 * order using that builder, so the nested message written is the hdFile that was present when the
 * size was first computed.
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

public class ImageProtoBuilder extends ProtoBuilder<Image> {

    /**
     * The constructor sets this to -1, meaning not yet computed; getSerializedSize stores the
     * total here and never resets it.
     */
    private int memoizedSerializedSize;
    /**
     * Rebuilt from the current hdFile when getSerializedSize first computes the size, so a later
     * setHdFile, including the one made by parseFrom, is seen by writeTo and getSerializedSize.
     */
    private LargeMessageProtoBuilder hdFileBuilder = null;

    public ImageProtoBuilder(Image e) {
        super(e);
        // This builder reflects hdFile at construction time and is replaced the first time
        // getSerializedSize computes the size.
        if (data.getHdFile() != null) {
            hdFileBuilder = new LargeMessageProtoBuilder(data.getHdFile());
        }
        memoizedSerializedSize = -1;
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        // A per-call map from field number to a list, with an entry for field 11 only; the thumb
        // itself is set directly in case 90.
        Map<Integer, Object> LISTLIST__ = new HashMap<Integer, Object>();
        {
            Object OBJECT__ = null;
            int tag;
            while (true) {
                tag = input.readTag();
                // tag = (field number << 3) | wire type
                switch (tag) {
                    // Tag 0 ends parsing, either at the end of input or at the end of an enclosing
                    // message's bytes.
                    case 0:
                        if (LISTLIST__.get(11) != null && ((List<Object>) LISTLIST__.get(11)).size() > 0) {
                            byte[] temp = new byte[((List<Byte>) LISTLIST__.get(11)).size()];
                            ArrayUtil.listToArray((List<Byte>) LISTLIST__.get(11), temp);
                            this.data.setThumb(temp);
                        }
                        return;
                    // 10 = (1 << 3) | 2, so id is length-delimited; the other string fields 3, 6,
                    // 7 and 8 follow the same pattern, with tags 26, 50, 58 and 66.
                    case 10: {
                        data.putSerializationFieldTag(1);
                        data.setId(input.readString());
                        break;
                    }
                    // 16 = (2 << 3) | 0, a varint read as int64; fields 4, 5, 9 and 10, with tags
                    // 32, 40, 72 and 80, are varints read as int32.
                    case 16: {
                        data.putSerializationFieldTag(2);
                        data.setSize(input.readInt64());
                        break;
                    }
                    case 26: {
                        data.putSerializationFieldTag(3);
                        data.setText(input.readString());
                        break;
                    }
                    case 32: {
                        data.putSerializationFieldTag(4);
                        data.setWidth(input.readInt32());
                        break;
                    }
                    case 40: {
                        data.putSerializationFieldTag(5);
                        data.setHeight(input.readInt32());
                        break;
                    }
                    case 50: {
                        data.putSerializationFieldTag(6);
                        data.setType(input.readString());
                        break;
                    }
                    case 58: {
                        data.putSerializationFieldTag(7);
                        data.setFilename(input.readString());
                        break;
                    }
                    case 66: {
                        data.putSerializationFieldTag(8);
                        data.setUrl(input.readString());
                        break;
                    }
                    case 72: {
                        data.putSerializationFieldTag(9);
                        data.setQuality(input.readInt32());
                        break;
                    }
                    case 80: {
                        data.putSerializationFieldTag(10);
                        data.setThumbLevel(input.readInt32());
                        break;
                    }
                    // 90 = (11 << 3) | 2. Each occurrence replaces thumb with its own bytes, so if
                    // the field is repeated, the last one wins.
                    case 90: {
                        data.putSerializationFieldTag(11);
                        Object LISTCOMMON__ = LISTLIST__.get(11);
                        List<Object> LIST__ = (List<Object>) LISTCOMMON__;
                        if (LIST__ == null) {
                            LIST__ = new LinkedList<Object>();
                            LISTLIST__.put(11, LIST__);
                        }
                        OBJECT__ = input.readBytes().toByteArray();
                        this.data.setThumb((byte[]) OBJECT__);
                        break;
                    }
                    // 98 = (12 << 3) | 2. The nested message is decoded into a new LargeMessage
                    // and set on the entity; hdFileBuilder is only rebuilt when the size is next
                    // computed.
                    case 98: {
                        data.putSerializationFieldTag(12);
                        LargeMessage MESSAGE__ = new LargeMessage();
                        input.readMessage(new LargeMessageProtoBuilder(MESSAGE__));
                        this.data.setHdFile(MESSAGE__);
                        break;
                    }
                    // Tags not handled above are kept as unknown fields, and writeTo appends them
                    // after field 12.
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
        // This call must come before the hdFileBuilder write below. On the first size computation
        // it rebuilds hdFileBuilder from the current hdFile; if the size is already cached, the
        // builder stays as it was.
        getSerializedSize();
        if (data.getId() != null) {
            output.writeString(1, data.getId());
        }
        // A zero value is written only when hasValue(2) reports the field as set; fields 4, 5, 9
        // and 10 follow the same rule.
        if (data.getSize() != 0
                || data.hasValue(2)) {
            output.writeInt64(2, data.getSize());
        }
        if (data.getText() != null) {
            output.writeString(3, data.getText());
        }
        if (data.getWidth() != 0
                || data.hasValue(4)) {
            output.writeInt32(4, data.getWidth());
        }
        if (data.getHeight() != 0
                || data.hasValue(5)) {
            output.writeInt32(5, data.getHeight());
        }
        if (data.getType() != null) {
            output.writeString(6, data.getType());
        }
        if (data.getFilename() != null) {
            output.writeString(7, data.getFilename());
        }
        if (data.getUrl() != null) {
            output.writeString(8, data.getUrl());
        }
        if (data.getQuality() != 0
                || data.hasValue(9)) {
            output.writeInt32(9, data.getQuality());
        }
        if (data.getThumbLevel() != 0
                || data.hasValue(10)) {
            output.writeInt32(10, data.getThumbLevel());
        }

        // The whole array is copied into one ByteString and written once as a single field 11. For
        // example, a 3-byte thumb produces one field with a 3-byte payload.
        if (data.getThumb() != null) {
            byte[] bytes11 = data.getThumb();
            // written only when the array is not empty
            for (byte OBJECT11 : bytes11) {
                if (Byte.valueOf(OBJECT11) != null) {
                    output.writeBytes(11, ByteString.copyFrom(data.getThumb()));
                    break;
                }
            }
        }
        // This builder was set at construction or by the first getSerializedSize call; when it is
        // null, field 12 is left out.
        if (hdFileBuilder != null) {
            output.writeMessage(12, hdFileBuilder);
        }
        data.getUnknownFields().writeUnknownField(output);

    }

    @Override
    public int getSerializedSize() {
        // Once cached, the size is returned unchanged, even if the entity has changed since.
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (data.getId() != null) {
                size += CodedOutputStream.computeStringSize(1,
                        data.getId());
            }
            if (data.getSize() != 0
                    || data.hasValue(2)) {
                size += CodedOutputStream.computeInt64Size(2, data
                        .getSize());
            }
            if (data.getText() != null) {
                size += CodedOutputStream.computeStringSize(3,
                        data.getText());
            }
            if (data.getWidth() != 0
                    || data.hasValue(4)) {
                size += CodedOutputStream.computeInt32Size(4, data
                        .getWidth());
            }
            if (data.getHeight() != 0
                    || data.hasValue(5)) {
                size += CodedOutputStream.computeInt32Size(5, data
                        .getHeight());
            }
            if (data.getType() != null) {
                size += CodedOutputStream.computeStringSize(6,
                        data.getType());
            }
            if (data.getFilename() != null) {
                size += CodedOutputStream.computeStringSize(7,
                        data.getFilename());
            }
            if (data.getUrl() != null) {
                size += CodedOutputStream.computeStringSize(8,
                        data.getUrl());
            }
            if (data.getQuality() != 0
                    || data.hasValue(9)) {
                size += CodedOutputStream.computeInt32Size(9, data
                        .getQuality());
            }
            if (data.getThumbLevel() != 0
                    || data.hasValue(10)) {
                size += CodedOutputStream.computeInt32Size(10, data
                        .getThumbLevel());
            }

            // This uses the same rule as writeTo, so an empty thumb array adds nothing, and a
            // non-empty one is counted once for the whole array.
            if (data.getThumb() != null) {
                byte[] bytes11 = data.getThumb();
                for (byte OBJECT11 : bytes11) {
                    if (Byte.valueOf(OBJECT11) != null) {
                        size += CodedOutputStream.computeBytesSize(11,
                                ByteString.copyFrom(data.getThumb()));
                        break;
                    }
                }
            }

            // The builder is recreated from the current hdFile, or set to null when there is none,
            // so the size here and writeTo's field 12 use the same nested message.
            // computeMessageSize counts the tag, the length prefix and the nested body.
            hdFileBuilder = data.getHdFile() != null ? new LargeMessageProtoBuilder(data.getHdFile()) : null;
            if (hdFileBuilder != null) {
                size += CodedOutputStream.computeMessageSize(12, hdFileBuilder);
            }

            // Unknown fields kept from parsing are counted last, matching the order in which
            // writeTo writes them.
            size += this.data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }

        return size;
    }

    public boolean isInitialized() {
        return true;
    }
}
