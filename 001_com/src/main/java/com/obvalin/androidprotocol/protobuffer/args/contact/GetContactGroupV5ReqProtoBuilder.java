/*
 * Encodes GetContactGroupV5Req as one varint field, the 64-bit version under field 1, plus any
 * unknown fields kept from parsing. writeTo first caches the size through getSerializedSize, then
 * writes the version and then the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GetContactGroupV5ReqProtoBuilder extends ProtoBuilder<GetContactGroupV5Req>{

	public GetContactGroupV5ReqProtoBuilder(GetContactGroupV5Req data) {
		super(data);
	}

	@Override
    public void parseFrom(CodedInputStream in) throws IOException {
        while(true)
        {
            int tag = in.readTag();
            switch(tag)
            {
                case 0:
                    return;
                // 8 is field 1 as a varint, read here as a 64-bit value.
                case 8:
                    data.putSerializationFieldTag(1);
                    long version = in.readInt64();
                    data.setVersion(version);
                    break;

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
        getSerializedSize();
      // A version of 0 is left out unless hasValue(1) is true.
      if((data.getVersion() != 0) || data.hasValue(1))
            out.writeInt64(1, data.getVersion());
        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * -1 means not yet computed; the first computed size is kept and reused.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1)
        {

            size = 0;
            // Version 1 costs one tag byte and one varint byte, 2 bytes in all; a version of 128
            // or more needs a second varint byte.
            if((data.getVersion() != 0L) || data.hasValue(1))
                size += CodedOutputStream.computeInt64Size(1, data.getVersion());

            size += data.getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
        }
        return size;
    }

	public boolean isInitialized() {

		return true;
	}

}
