/*
 * Reads and writes one MemberChangeNotifyBatchItem as protobuf wire data, and the batch builder
 * uses it for each field-4 item. parseFrom loops on tags until a zero tag, and writeTo emits the
 * non-null strings and then any unknown fields kept from parsing. getSerializedSize sums the same
 * parts and caches the total.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class MemberChangeNotifyBatchItemProtoBuilder extends ProtoBuilder<MemberChangeNotifyBatchItem> {
    /**
     * Cached size, which is -1 until first computed and is never cleared afterwards.
     */
    private int memoizedSerializedSize = -1;

    public MemberChangeNotifyBatchItemProtoBuilder(MemberChangeNotifyBatchItem data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
    	boolean done = false;
        while (!done) {
            int tag = input.readTag();
            // All three fields are length-delimited, so their tags are 10, 18 and 26 (field number
            // times 8, plus 2); a later record for the same field overwrites the earlier value.
            switch (tag) {
            case 0:
                done = true;
                break;
            case 10:
                data.putSerializationFieldTag(1);
                data.setChangeMember(input.readString());
                break;
            case 18:
                data.putSerializationFieldTag(2);
                data.setChangeMemberNickName(input.readString());
                break;
            case 26:
                data.putSerializationFieldTag(3);
                data.setAddGroupTime(input.readString());
                break;
            default:
            	// Other tags go to the unknown-field set so they survive a parse and rewrite.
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
        getSerializedSize();
        // Null strings are omitted, but an empty string is still written as a tag with zero
        // length.
        if (data.getChangeMember() != null) {
            output.writeString(1, data.getChangeMember());
        }
        if (data.getChangeMemberNickName() != null) {
            output.writeString(2, data.getChangeMemberNickName());
        }
        if (data.getAddGroupTime() != null) {
            output.writeString(3, data.getAddGroupTime());
        }

        data.getUnknownFields().writeUnknownField(output);
    }

    /**
     * Must use the same conditions as writeTo so that the reported size matches the bytes written.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (data.getChangeMember() != null) {
                size += CodedOutputStream.computeStringSize(1, data.getChangeMember());
            }
            if (data.getChangeMemberNickName() != null) {
                size += CodedOutputStream.computeStringSize(2, data.getChangeMemberNickName());
            }
            if (data.getAddGroupTime() != null) {
                size += CodedOutputStream.computeStringSize(3, data.getAddGroupTime());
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
