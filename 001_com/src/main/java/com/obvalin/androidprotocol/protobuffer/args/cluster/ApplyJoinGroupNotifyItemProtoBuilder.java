/*
 * Encodes and decodes an ApplyJoinGroupNotifyItem, a two-string message with applicant as field 1
 * (tag 10) and applicantName as field 2 (tag 18), both length-delimited. The args builder runs it
 * once per field-7 record. Null strings are left out on write, and unrecognised tags are kept and
 * written back after both fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class ApplyJoinGroupNotifyItemProtoBuilder extends ProtoBuilder<ApplyJoinGroupNotifyItem> {

    public ApplyJoinGroupNotifyItemProtoBuilder(ApplyJoinGroupNotifyItem data) {
        super(data);
    }

    @Override
    public void parseFrom(CodedInputStream in) throws IOException {
        while (true) {
            int tag = in.readTag();
            switch (tag) {
                // A zero tag ends this item's fields and returns to the caller.
                case 0:
                    return;
                case 10:
                    data.putSerializationFieldTag(1);
                    data.setApplicant(in.readString());
                    break;
                case 18:
                    data.putSerializationFieldTag(2);
                    data.setApplicantName(in.readString());
                    break;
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
        getSerializedSize();
        {
            if (data.getApplicant() != null) {
                out.writeString(1, data.getApplicant());
            }
            
        }
        {
            if (data.getApplicantName() != null) {
                out.writeString(2, data.getApplicantName());
            }
            
        }
        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * -1 means not computed; once set, the size stays fixed for this builder, so the item must not
     * change after the first call.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int _size = 0;
        // These tests must match those in writeTo. For example, applicant "ab" with a null
        // applicantName costs 1 + 1 + 2 = 4 bytes, plus any unknown fields.
        if (data.getApplicant() != null) {
            _size += CodedOutputStream.computeStringSize(1, data.getApplicant());
        }
        if (data.getApplicantName() != null) {
            _size += CodedOutputStream.computeStringSize(2, data.getApplicantName());
        }
        _size += data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = _size;
        return _size;
    }

    /**
     * Nothing is required, so writeTo always proceeds.
     */
    public boolean isInitialized() {
        return true;
    }
}
