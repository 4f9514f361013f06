/*
 * Reads and writes one DelBuddyV5BuddyRsp in protobuf wire form: a 32-bit user id as field 1, a
 * status code as field 2 and an error reason string as field 3. parseFrom fills the wrapped entity
 * tag by tag and keeps any unrecognised field in the entity's unknown-field set. writeTo emits the
 * three fields in number order, then those unknown fields, after getSerializedSize has computed
 * and cached the total length.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class DelBuddyV5BuddyRspProtoBuilder extends ProtoBuilder<DelBuddyV5BuddyRsp>{

	public DelBuddyV5BuddyRspProtoBuilder(DelBuddyV5BuddyRsp data) {
		super(data);
	}

	@Override
    public void parseFrom(CodedInputStream in) throws IOException {
        // Reads one field per pass until readTag returns 0, the end marker; each tag is the field
        // number shifted left three bits, ORed with the wire type.
        while(true)
        {
            int tag = in.readTag();
            switch(tag)
            {
                case 0:
                    return;
                // 8 is (1 << 3) | 0, field 1 as a varint; the field number is recorded before the
                // value is read.
                case 8:
                {
                    data.putSerializationFieldTag(1);
                    int userId = in.readInt32();
                    data.setUserId(userId);
                    break;
                }
                case 16:
                {
                    data.putSerializationFieldTag(2);
                    int statusCode = in.readInt32();
                    data.setStatusCode(statusCode);
                    break;
                }
                // 26 is (3 << 3) | 2, field 3 as a length-delimited string.
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    String errorReason = in.readString();
                    data.setErrorReason(errorReason);
                    break;
                }

                // Unrecognised tags are stored rather than dropped, so writeTo can emit them
                // again.
                default:
                	this.data.getUnknownFields().parseUnknownField(tag, in);
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream out) throws IOException {
        if (!isInitialized())
        {
        	throw new RuntimeException("required field is null,so stop write.");
        }
        // Computes and caches the size before any bytes are written; the returned value is not
        // used here.
        getSerializedSize();
        // A zero id is written only when hasValue(1) is true; otherwise field 1 is left off the
        // wire.
        if((data.getUserId() != 0) || data.hasValue(1))
            out.writeInt32(1, data.getUserId());
        if((data.getStatusCode() != 0) || data.hasValue(2))
            out.writeInt32(2, data.getStatusCode());
        // A null reason means field 3 is absent and nothing is written for it.
        if(data.getErrorReason() != null)
            out.writeString(3, data.getErrorReason());
        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * -1 marks the size as not yet computed; once set, it is reused for the life of this builder.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1)
        {

            size = 0;
            // Each present field adds its tag plus its value bytes: userId 300 costs one tag byte
            // and two varint bytes, 3 in all.
            if((data.getUserId() != 0L) || data.hasValue(1))
                size += CodedOutputStream.computeInt32Size(1, data.getUserId());
            if((data.getStatusCode() != 0L) || data.hasValue(2))
                size += CodedOutputStream.computeInt32Size(2, data.getStatusCode());

            if(data.getErrorReason() != null)
                size += CodedOutputStream.computeStringSize(3, data.getErrorReason());
            size += data.getUnknownFields().getSerializedSize();

            memoizedSerializedSize = size;
        }
        return size;
    }

	public boolean isInitialized() {

		return true;
	}
}
