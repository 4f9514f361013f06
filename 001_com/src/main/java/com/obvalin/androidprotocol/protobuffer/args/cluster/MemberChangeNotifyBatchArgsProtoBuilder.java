/*
 * Reads and writes a MemberChangeNotifyBatchArgs as protobuf wire data. parseFrom pulls tags from
 * the stream until a zero tag and stores each known field into the entity; any other tag goes to
 * the entity's unknown-field set. writeTo emits the fields in number order followed by those
 * unknown fields, and getSerializedSize adds up the same set of fields. Nested items are handled
 * by MemberChangeNotifyBatchItemProtoBuilder, with one builder per item.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MemberChangeNotifyBatchArgsProtoBuilder extends ProtoBuilder<MemberChangeNotifyBatchArgs> {
    /**
     * Byte size cached by getSerializedSize, where -1 means not yet computed; it is never reset,
     * so the entity should not change once the size has been taken.
     */
    private int memoizedSerializedSize = -1;

    public MemberChangeNotifyBatchArgsProtoBuilder(MemberChangeNotifyBatchArgs data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
    	boolean done = false;
        while (!done) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits plus the wire type: 10 is field
            // 1 with type 2 (length-delimited), and 24 is field 3 with type 0 (varint).
            switch (tag) {
            case 0:
                done = true;
                break;
            case 10:
                data.putSerializationFieldTag(1);
                data.setGroupUri(input.readString());
                break;
            case 18:
                data.putSerializationFieldTag(2);
                data.setSubject(input.readString());
                break;
            case 24:
                data.putSerializationFieldTag(3);
                data.setCurrentVersion(input.readInt32());
                break;
            case 34:
                data.putSerializationFieldTag(4);
                // Field 4 may repeat, so each record is parsed into a fresh item and appended. The
                // list is created on the first record, and items already in the entity are kept,
                // so two field-4 records parsed into an empty entity yield a list of two.
                List<MemberChangeNotifyBatchItem> value7 = data.getItems();
                if (value7 == null) {
                    value7 = new ArrayList<>();
                    data.setItems(value7);
                }
                MemberChangeNotifyBatchItem temp7 = new MemberChangeNotifyBatchItem();
                input.readMessage(new MemberChangeNotifyBatchItemProtoBuilder(temp7));
                if (temp7 != null) {
                    value7.add(temp7);
                }
                break;
            case 42:
                data.putSerializationFieldTag(5);
                data.setReferBy(input.readString());
                break;
            case 50:
                data.putSerializationFieldTag(6);
                data.setReferByName(input.readString());
                break;
            case 56:
                data.putSerializationFieldTag(7);
                data.setStatus(input.readInt32());
                break;
            case 64:
                data.putSerializationFieldTag(8);
                data.setOption(input.readInt32());
                break;
            default:
            	// Unrecognised tags are kept rather than skipped, which lets writeTo put them back
            	// out unchanged.
            	data.getUnknownFields().parseUnknownField(tag, input);
                break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Fills the size cache before any bytes are written; the returned value is not used here.
        getSerializedSize();
        if (data.getGroupUri() != null) {
            output.writeString(1, data.getGroupUri());
        }
        if (data.getSubject() != null) {
            output.writeString(2, data.getSubject());
        }
        // A zero value is written only when hasValue(3) is true, while any nonzero value is always
        // written.
        if (data.getCurrentVersion() != 0 || data.hasValue(3)) {
            output.writeInt32(3, data.getCurrentVersion());
        }
        if (data.getItems() != null) {
            // Each non-null item becomes its own field-4 record in list order, and null entries
            // are dropped.
            for (MemberChangeNotifyBatchItem obj : data.getItems()) {
                if (obj != null) {
                    output.writeMessage(4, new MemberChangeNotifyBatchItemProtoBuilder(obj));
                }
            }
        }
        if (data.getReferBy() != null) {
            output.writeString(5, data.getReferBy());
        }
        if (data.getReferByName() != null) {
            output.writeString(6, data.getReferByName());
        }
        if (data.getStatus() != 0 || data.hasValue(7)) {
            output.writeInt32(7, data.getStatus());
        }
        if (data.getOption() != 0 || data.hasValue(8)) {
            output.writeInt32(8, data.getOption());
        }

        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * The conditions here must match writeTo one for one, or the computed size disagrees with the
     * bytes actually written. For example, a groupUri of "abc" alone adds 1 tag byte, 1 length
     * byte and 3 data bytes, 5 in all.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (data.getGroupUri() != null) {
                size += CodedOutputStream.computeStringSize(1, data.getGroupUri());
            }
            if (data.getSubject() != null) {
                size += CodedOutputStream.computeStringSize(2, data.getSubject());
            }
            if (data.getCurrentVersion() != 0 || data.hasValue(3)) {
                size += CodedOutputStream.computeInt32Size(3, data.getCurrentVersion());
            }
            if (data.getItems() != null) {
                for (MemberChangeNotifyBatchItem obj : data.getItems()) {
                    if (obj != null) {
                        size += CodedOutputStream.computeMessageSize(4, new MemberChangeNotifyBatchItemProtoBuilder(obj));
                    }
                }
            }
            if (data.getReferBy() != null) {
                size += CodedOutputStream.computeStringSize(5, data.getReferBy());
            }
            if (data.getReferByName() != null) {
                size += CodedOutputStream.computeStringSize(6, data.getReferByName());
            }
            if (data.getStatus() != 0 || data.hasValue(7)) {
                size += CodedOutputStream.computeInt32Size(7, data.getStatus());
            }
            if (data.getOption() != 0 || data.hasValue(8)) {
                size += CodedOutputStream.computeInt32Size(8, data.getOption());
            }

            size += data.getUnknownFields().getSerializedSize();

            memoizedSerializedSize = size;
        }
        return size;
    }

    public boolean isInitialized() {
        return true;
    }
    
}
