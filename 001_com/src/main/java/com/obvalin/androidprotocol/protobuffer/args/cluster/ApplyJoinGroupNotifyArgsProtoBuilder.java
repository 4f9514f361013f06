/*
 * Encodes and decodes an ApplyJoinGroupNotifyArgs in protobuf wire format. parseFrom loops over
 * tags until a zero tag, storing strings and ints and decoding each joinItems entry with
 * ApplyJoinGroupNotifyItemProtoBuilder. writeTo emits fields 1 to 8 in order, skipping null
 * strings and unset zero ints, and then writes the unknown fields. getSerializedSize uses the same
 * rules and caches its result for the life of the builder.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ApplyJoinGroupNotifyArgsProtoBuilder extends ProtoBuilder<ApplyJoinGroupNotifyArgs> {

    public ApplyJoinGroupNotifyArgsProtoBuilder(ApplyJoinGroupNotifyArgs data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream in) throws IOException {
        // Tags are (field number << 3) | wire type. Strings and messages use wire type 2 (10, 26,
        // 34, 42, 50 and 58 for fields 1 and 3 to 7), and ints use type 0 (16 for field 2, 64 for
        // field 8).
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                // A zero tag ends the message and returns.
                case 0:
                    return;
                case 10:
                    // Each case first marks its field number on the entity, then reads the value;
                    // a repeated single-value tag overwrites the earlier value.
                    data.putSerializationFieldTag(1);
                    data.setGroupUri(in.readString());
                    break;
                case 16:
                    data.putSerializationFieldTag(2);
                    data.setCurrentVersion(in.readInt32());
                    break;
                case 26:
                    data.putSerializationFieldTag(3);
                    data.setSponsor(in.readString());
                    break;
                case 34:
                    data.putSerializationFieldTag(4);
                    data.setSponsorName(in.readString());
                    break;
                case 42:
                    data.putSerializationFieldTag(5);
                    data.setReason(in.readString());
                    break;
                case 50:
                    data.putSerializationFieldTag(6);
                    data.setGroupName(in.readString());
                    break;
                // Field 7 repeats: every occurrence decodes one item into a new instance and
                // appends it, creating the list on first use. So three field-7 records yield a
                // three-item list.
                case 58:
                    data.putSerializationFieldTag(7);
                    List<ApplyJoinGroupNotifyItem> joinItems = data.getJoinItems();
                    if (joinItems == null) {
                        joinItems = new ArrayList<ApplyJoinGroupNotifyItem>();
                        data.setJoinItems(joinItems);
                    }
                    ApplyJoinGroupNotifyItem joinItemsItem = new ApplyJoinGroupNotifyItem();
                    in.readMessage(new ApplyJoinGroupNotifyItemProtoBuilder(joinItemsItem));
                    if (joinItemsItem != null) {
                        joinItems.add(joinItemsItem);
                    }
                    break;
                case 64:
                    data.putSerializationFieldTag(8);
                    data.setOption(in.readInt32());
                    break;
                // Unrecognised tags are kept in the entity's unknown-field store and written back
                // after the known fields.
                default: {
                    data.getUnknownFields().parseUnknownField(tag, in);
                    break;
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream out) throws IOException {
        if (!isInitialized()) {
            throw new RuntimeException("required field is null,so stop write.");
        }
        // The result is discarded; the call only fills the size cache before writing.
        getSerializedSize();
        {
            if (data.getGroupUri() != null) {
                out.writeString(1, data.getGroupUri());
            }
            
        }
        {
            // A zero version is written only if hasValue(2) reports it set, while a nonzero one
            // always is; option, field 8, follows the same rule.
            if (data.getCurrentVersion() != 0 || data.hasValue(2)) {
                out.writeInt32(2, data.getCurrentVersion());
            }
            
        }
        {
            if (data.getSponsor() != null) {
                out.writeString(3, data.getSponsor());
            }
            
        }
        {
            if (data.getSponsorName() != null) {
                out.writeString(4, data.getSponsorName());
            }
            
        }
        {
            if (data.getReason() != null) {
                out.writeString(5, data.getReason());
            }
            
        }
        {
            if (data.getGroupName() != null) {
                out.writeString(6, data.getGroupName());
            }
            
        }
        {
            // A null list writes nothing and null entries are skipped; each remaining item becomes
            // its own length-prefixed field-7 record.
            if (data.getJoinItems() != null) {
                for (ApplyJoinGroupNotifyItem joinItemsItem : data.getJoinItems()) {
                    if (joinItemsItem != null) {
                        out.writeMessage(7, new ApplyJoinGroupNotifyItemProtoBuilder(joinItemsItem));
                    }
                }
            }
            
        }
        {
            if (data.getOption() != 0 || data.hasValue(8)) {
                out.writeInt32(8, data.getOption());
            }
            
        }
        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * -1 marks the size as not yet computed. Nothing here clears it, so changes to the entity
     * after the first call are not counted.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int _size = 0;
        // Every test here must match its twin in writeTo, or the cached size will disagree with
        // the bytes written. For example, groupUri "g1" costs one tag byte, one length byte and
        // two data bytes, 4 in all.
        if (data.getGroupUri() != null) {
            _size += CodedOutputStream.computeStringSize(1, data.getGroupUri());
        }
        if (data.getCurrentVersion() != 0 || data.hasValue(2)) {
            _size += CodedOutputStream.computeInt32Size(2, data.getCurrentVersion());
        }
        if (data.getSponsor() != null) {
            _size += CodedOutputStream.computeStringSize(3, data.getSponsor());
        }
        if (data.getSponsorName() != null) {
            _size += CodedOutputStream.computeStringSize(4, data.getSponsorName());
        }
        if (data.getReason() != null) {
            _size += CodedOutputStream.computeStringSize(5, data.getReason());
        }
        if (data.getGroupName() != null) {
            _size += CodedOutputStream.computeStringSize(6, data.getGroupName());
        }
        if (data.getJoinItems() != null) {
            for (ApplyJoinGroupNotifyItem joinItemsItem : data.getJoinItems()) {
                if (joinItemsItem != null) {
                    _size += CodedOutputStream.computeMessageSize(7, new ApplyJoinGroupNotifyItemProtoBuilder(joinItemsItem));
                }
            }
        }
        if (data.getOption() != 0 || data.hasValue(8)) {
            _size += CodedOutputStream.computeInt32Size(8, data.getOption());
        }
        _size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = _size;
        return _size;
    }

    /**
     * No field is required, so this always returns true and writeTo never throws.
     */
    public boolean isInitialized() {
        return true;
    }
}
