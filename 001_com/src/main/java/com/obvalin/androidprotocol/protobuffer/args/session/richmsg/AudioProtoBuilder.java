/*
 * Reads and writes an Audio entity in protobuf wire format across nine fields: id, size, text,
 * timelen, bitrate, mediaType, filename, url and data. parseFrom fills the entity tag by tag until
 * a 0 tag. writeTo first calls getSerializedSize, which computes and caches the byte count, and
 * then emits the set fields in field-number order with unknown fields last.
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

/**
 * The Class AudioProtoBuilder.
 */
public class AudioProtoBuilder extends ProtoBuilder<Audio> {
    /**
     * -1 means not yet computed. Nothing in this class resets it, so the value from the first call
     * is returned on every later call, even if the entity's fields change.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Instantiates a new audio proto builder.
     *
     * @param data the data
     */
    public AudioProtoBuilder(Audio data) {
        super(data);
    }

    /**
     * Each tag is (field << 3) | wire type. For example, 26 = (3 << 3) | 2 is field 3 as a
     * length-delimited string, and 16 = (2 << 3) | 0 is field 2 as a varint. Each known tag
     * records its field number with putSerializationFieldTag before the value is set.
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        Map<Integer, List> listMap = new HashMap<Integer, List>();

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // On tag 0, a non-empty list under key 9 is copied through ArrayUtil.listToArray
                // into a new byte array of the list's length, and that array becomes data.
                case 0:
                    if (listMap.get(9) != null && listMap.get(9).size() > 0) {
                        data.setData(new byte[listMap.get(9).size()]);
                        ArrayUtil.listToArray(listMap.get(9), data.getData());
                    }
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
                case 32:
                    data.putSerializationFieldTag(4);
                    data.setTimelen(input.readInt32());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setBitrate(input.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setMediaType(input.readString());
                    break;
                case 58:
                    data.putSerializationFieldTag(7);
                    data.setFilename(input.readString());
                    break;
                case 66:
                    data.putSerializationFieldTag(8);
                    data.setUrl(input.readString());
                    break;
                // Field 9 arrives as one length-delimited payload, which is turned into a byte
                // array and passed to setData; each repeat of tag 74 passes its own array.
                case 74:
                    data.putSerializationFieldTag(9);
                    List hasProBytesList = listMap.get(9);
                    if (hasProBytesList == null) {
                        hasProBytesList = new LinkedList();
                        listMap.put(9, hasProBytesList);
                    }
                    byte[] data_var = input.readBytes().toByteArray();
                    data.setData(data_var);
                    break;
                // A known field number with another wire type also lands here. For example, tag 24
                // is field 3 as a varint, not the 26 that text uses.
                default:
                    data.getUnknownFields().parseUnknownField(tag, input);
                    break;
            }
        }
    }

    /**
     * Strings and data are written only when non-null. size and timelen are written when non-zero,
     * or when zero and hasValue reports their field number.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // The returned size is discarded; this call fills memoizedSerializedSize before anything
        // is written.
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
        if (data.getTimelen() != 0 || data.hasValue(4)) {
            output.writeInt32(4, data.getTimelen());
        }
        if (data.getBitrate() != null) {
            output.writeString(5, data.getBitrate());
        }
        if (data.getMediaType() != null) {
            output.writeString(6, data.getMediaType());
        }
        if (data.getFilename() != null) {
            output.writeString(7, data.getFilename());
        }
        if (data.getUrl() != null) {
            output.writeString(8, data.getUrl());
        }
        // The test inside the loop holds for every byte, so the first element writes the whole
        // array once as field 9 and the loop stops. An empty array never enters the body and
        // writes no field 9.
        if (data.getData() != null) {

            byte[] data_var = data.getData();
            for (byte bb : data_var) {

                if (Byte.valueOf(bb) != null) {

                    output.writeBytes(9, ByteString.copyFrom(data.getData()));
                    break;
                }
            }
        }
        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Adds the encoded size of each field under the same conditions writeTo uses, plus unknown
     * fields; keep the two in step or this count will differ from the bytes written. For example,
     * an id of "ab" costs 1 tag byte + 1 length byte + 2 bytes = 4.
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
        if (data.getTimelen() != 0 || data.hasValue(4)) {
            size += CodedOutputStream.computeInt32Size(4, data.getTimelen());
        }
        if (data.getBitrate() != null) {
            size += CodedOutputStream.computeStringSize(5, data.getBitrate());
        }
        if (data.getMediaType() != null) {
            size += CodedOutputStream.computeStringSize(6, data.getMediaType());
        }
        if (data.getFilename() != null) {
            size += CodedOutputStream.computeStringSize(7, data.getFilename());
        }
        if (data.getUrl() != null) {
            size += CodedOutputStream.computeStringSize(8, data.getUrl());
        }
        // Same rule as writeTo: a 3-byte array adds 1 + 1 + 3 = 5, and an empty array adds 0.
        if (data.getData() != null) {
            int tempSize = 0;
            byte[] data_var = data.getData();
            for (byte bb : data_var) {
                if (Byte.valueOf(bb) != null) {
                    tempSize += CodedOutputStream.computeBytesSize(9, ByteString.copyFrom(data.getData()));
                    break;
                }
            }

            size += tempSize;
        }
        size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Audio has no required fields here, so writeTo's guard always passes.
     */
    public boolean isInitialized() {

        return true;
    }
}
