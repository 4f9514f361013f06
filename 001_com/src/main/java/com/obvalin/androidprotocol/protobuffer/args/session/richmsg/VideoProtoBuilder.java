/*
 * Encodes and decodes a Video entity's twelve fields in protobuf wire format: six strings, five
 * integers and a byte array thumb. parseFrom walks tags until readTag returns 0, marks each field
 * number on the entity and stores its value, keeping unrecognised tags as unknown fields.
 * getSerializedSize and writeTo apply the same presence test field by field, so the cached size
 * matches the bytes written, and both handle unknown fields last. writeTo computes the size before
 * writing anything.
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

public class VideoProtoBuilder extends ProtoBuilder<Video> {

    public VideoProtoBuilder(Video data) {
        super(data);
    }

    /**
     * Cached encoded size, -1 until first computed; once set it is returned unchanged, so later
     * changes to data are not reflected.
     */
    private int memoizedSerializedSize = -1;

    public boolean isInitialized() {

        return true;
    }

    @SuppressWarnings("unchecked")
    public void parseFrom(CodedInputStream input) throws IOException {
        int tag;
        // Map from field number to a list, created here for field 12 the first time tag 98
        // appears.
        Map<Integer, List<Object>> mRepeated = new HashMap<Integer, List<Object>>();

        List<Object> list;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
            case 10: {
                data.putSerializationFieldTag(1);
                data.setId(input.readString());
                break;
            }
            // Numeric fields use wire type 0 varints: 16 is field 2 read as int64, while 32, 40,
            // 48 and 88 are fields 4, 5, 6 and 11 read as int32.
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
            case 48: {
                data.putSerializationFieldTag(6);
                data.setTimelen(input.readInt32());
                break;
            }
            case 58: {
                data.putSerializationFieldTag(7);
                data.setBitrate(input.readString());
                break;
            }
            case 66: {
                data.putSerializationFieldTag(8);
                data.setType(input.readString());
                break;
            }
            case 74: {
                data.putSerializationFieldTag(9);
                data.setFilename(input.readString());
                break;
            }
            case 82: {
                data.putSerializationFieldTag(10);
                data.setUrl(input.readString());
                break;
            }
            case 88: {
                data.putSerializationFieldTag(11);
                data.setThumbLevel(input.readInt32());
                break;
            }
            case 98: {
                // Tag 98 is field 12, length-delimited; its bytes are passed to setThumb as one
                // array, so a later occurrence of the same tag sets the thumb again.
                data.putSerializationFieldTag(12);
                list = mRepeated.get(12);
                if (list == null) {
                    list = new LinkedList<Object>();
                    mRepeated.put(12, list);
                }
                data.setThumb(input.readBytes().toByteArray());
                if (0 != 0) {
                    list.add(null);
                }
                break;
            }
            default: {
                // Unrecognised tags are saved in the unknown-field set so writeTo can write them
                // back after the known fields.
                data.getUnknownFields().parseUnknownField(tag, input);
                break;
            }
            }
        }

        // After the loop, a non-empty list for field 12 is copied into a byte array that replaces
        // the thumb.
        if (mRepeated.get(12) != null && mRepeated.get(12).size() > 0) {
            byte[] listToArray = new byte[mRepeated.get(12).size()];
            ArrayUtil.listToArray(mRepeated.get(12), listToArray);
            data.setThumb(listToArray);
        }
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException(
                    "required field is null,so stop write.");
        }
        // Called for its side effect of filling memoizedSerializedSize; the returned value is not
        // used here.
        getSerializedSize();
        if (data.getId() != null) {
            output.writeString(1, data.getId());
        }
        // Numeric fields are written when non-zero, or when the entity reports the field number
        // through hasValue, so an explicit zero such as width 0 can still be emitted; string
        // fields are written only when non-null.
        if (data.getSize() != 0 || data.hasValue(2)) {
            output.writeInt64(2, data.getSize());
        }
        if (data.getText() != null) {
            output.writeString(3, data.getText());
        }
        if (data.getWidth() != 0 || data.hasValue(4)) {
            output.writeInt32(4, data.getWidth());
        }
        if (data.getHeight() != 0 || data.hasValue(5)) {
            output.writeInt32(5, data.getHeight());
        }
        if (data.getTimelen() != 0 || data.hasValue(6)) {
            output.writeInt32(6, data.getTimelen());
        }
        if (data.getBitrate() != null) {
            output.writeString(7, data.getBitrate());
        }
        if (data.getType() != null) {
            output.writeString(8, data.getType());
        }
        if (data.getFilename() != null) {
            output.writeString(9, data.getFilename());
        }
        if (data.getUrl() != null) {
            output.writeString(10, data.getUrl());
        }
        if (data.getThumbLevel() != 0 || data.hasValue(11)) {
            output.writeInt32(11, data.getThumbLevel());
        }
        if (data.getThumb() != null) {
            // Each byte is boxed to a non-null Byte, so the first iteration writes the whole array
            // once as field 12 and breaks; an empty array writes nothing.
            for (Byte item : data.getThumb()) {
                if (item != null) {
                    output.writeBytes(12, ByteString.copyFrom(data.getThumb()));
                    break;
                }
            }
        }

        data.getUnknownFields().writeUnknownField(output);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (data.getId() != null) {
            size += CodedOutputStream.computeStringSize(1, data.getId());
        }
        if (data.getSize() != 0 || data.hasValue(2)) {
            // computeInt64Size counts the tag plus the varint, e.g. size 300 takes one tag byte
            // and two varint bytes, 3 in total.
            size += CodedOutputStream.computeInt64Size(2, data.getSize());
        }
        if (data.getText() != null) {
            size += CodedOutputStream.computeStringSize(3, data.getText());
        }
        if (data.getWidth() != 0 || data.hasValue(4)) {
            size += CodedOutputStream.computeInt32Size(4, data.getWidth());
        }
        if (data.getHeight() != 0 || data.hasValue(5)) {
            size += CodedOutputStream.computeInt32Size(5, data.getHeight());
        }
        if (data.getTimelen() != 0 || data.hasValue(6)) {
            size += CodedOutputStream.computeInt32Size(6, data.getTimelen());
        }
        if (data.getBitrate() != null) {
            size += CodedOutputStream.computeStringSize(7, data.getBitrate());
        }
        if (data.getType() != null) {
            size += CodedOutputStream.computeStringSize(8, data.getType());
        }
        if (data.getFilename() != null) {
            size += CodedOutputStream.computeStringSize(9, data.getFilename());
        }
        if (data.getUrl() != null) {
            size += CodedOutputStream.computeStringSize(10, data.getUrl());
        }
        if (data.getThumbLevel() != 0 || data.hasValue(11)) {
            size += CodedOutputStream.computeInt32Size(11,
                    data.getThumbLevel());
        }
        // Mirrors the thumb test in writeTo so the cached size counts field 12 exactly when it is
        // written.
        if (data.getThumb() != null) {
            for (Byte item : data.getThumb()) {
                if (item != null) {
                    size += CodedOutputStream.computeBytesSize(12,
                            ByteString.copyFrom(data.getThumb()));
                    break;
                }
            }
        }

        // Unknown fields saved by parseFrom add their own encoded size, matching the final write
        // in writeTo.
        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

}
