/*
 * Serializes GroupChangeAdminNotifyArgs in protobuf wire format against the entity handed to the
 * constructor. Decoding maps each tag to a setter and records the field number. Encoding and size
 * counting test the same six fields in the same order, so getSerializedSize matches what writeTo
 * emits, and unrecognised fields are carried through on the entity.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupChangeAdminNotifyArgsProtoBuilder extends ProtoBuilder<GroupChangeAdminNotifyArgs> 
{

	public GroupChangeAdminNotifyArgsProtoBuilder(GroupChangeAdminNotifyArgs data) 
	{
		super(data);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException 
	{
		int tag;
		// Tags 10, 18, 26, 42 and 50 are fields 1, 2, 3, 5 and 6 with wire type 2 (field × 8 + 2);
		// 32 is field 4 as a varint (4 × 8 + 0).
		while ((tag = input.readTag()) != 0) 
		{
			switch (tag) 
			{
			case 10:
				data.putSerializationFieldTag(1);
				data.setGroupUri(input.readString());
				break;
			case 18:
				data.putSerializationFieldTag(2);
				data.setOldAdmin(input.readString());
				break;
			case 26:
				data.putSerializationFieldTag(3);
				data.setNewAdmin(input.readString());
				break;
			case 32:
				data.putSerializationFieldTag(4);
				data.setCurrentVersion(input.readInt32());
				break;
			case 42:
				data.putSerializationFieldTag(5);
				data.setOldAdminName(input.readString());
				break;
			case 50:
				data.putSerializationFieldTag(6);
				data.setNewAdminName(input.readString());
				break;
			default:
				// Tags outside the switch go to the entity's unknown-field store, which writeTo
				// emits after field 6.
				data.getUnknownFields().parseUnknownField(tag, input);
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException 
	{
		if (!isInitialized()) 
		{
            throw new RuntimeException("required field is null,so stop write.");
        }
        // Computes and caches the size before the first field goes out.
        getSerializedSize();
        if (data.getGroupUri() != null) 
        {
            output.writeString(1, data.getGroupUri());
        }
        if (data.getOldAdmin() != null) 
        {
            output.writeString(2, data.getOldAdmin());
        }
        if (data.getNewAdmin() != null) 
        {
            output.writeString(3, data.getNewAdmin());
        }
        // A currentVersion of 0 is emitted only if data.hasValue(4) is true; non-zero values
        // always are.
        if (data.getCurrentVersion() != 0 || data.hasValue(4))
        {
            output.writeInt32(4, data.getCurrentVersion());
        }
        if (data.getOldAdminName() != null) 
        {
            output.writeString(5, data.getOldAdminName());
        }
        if (data.getNewAdminName() != null) 
        {
            output.writeString(6, data.getNewAdminName());
        }
        this.data.getUnknownFields().writeUnknownField(output);
	}

	@Override
	public int getSerializedSize() 
	{
		int size = memoizedSerializedSize;
        // A stored value other than -1 is reused, so the size reflects the fields as they were at
        // the first call.
        if (size != -1) return size;
        size = 0;
        if (data.getGroupUri() != null) 
        {
            size += CodedOutputStream.computeStringSize(1, data.getGroupUri());
        }
        if (data.getOldAdmin() != null) 
        {
            size += CodedOutputStream.computeStringSize(2, data.getOldAdmin());
        }
        if (data.getNewAdmin() != null) 
        {
            size += CodedOutputStream.computeStringSize(3, data.getNewAdmin());
        }
        if (data.getCurrentVersion() != 0 || data.hasValue(4)) 
        {
            // A varint int32 takes one byte for 0 to 127, so version 5 adds 1 tag byte + 1 value
            // byte = 2 bytes.
            size += CodedOutputStream.computeInt32Size(4, data.getCurrentVersion());
        }
        if (data.getOldAdminName() != null) 
        {
            size += CodedOutputStream.computeStringSize(5, data.getOldAdminName());
        }
        if (data.getNewAdminName() != null)
        {
            size += CodedOutputStream.computeStringSize(6, data.getNewAdminName());
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
	}

	public boolean isInitialized()
	{
		return true;
	}

	private int memoizedSerializedSize = -1;
}
