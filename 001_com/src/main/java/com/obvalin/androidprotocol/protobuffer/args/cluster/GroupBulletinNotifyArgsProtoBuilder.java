/*
 * Converts a GroupBulletinNotifyArgs to and from protobuf wire format, working directly on the
 * entity given to the constructor. parseFrom fills the entity through its setters and marks each
 * field number it sees. writeTo and getSerializedSize check the six fields in tag order with
 * identical presence tests, then add the unknown fields kept on the entity.
 */
package com.obvalin.androidprotocol.protobuffer.args.cluster;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

public class GroupBulletinNotifyArgsProtoBuilder extends ProtoBuilder<GroupBulletinNotifyArgs> 
{

	public GroupBulletinNotifyArgsProtoBuilder(GroupBulletinNotifyArgs data) 
	{
		super(data);
	}

	@Override
	public void parseFrom(CodedInputStream input) throws IOException 
	{
		int tag;
		// A tag is (field << 3) | wire type, so 10 means field 1 length-delimited and 32 means
		// field 4 varint; reading stops when readTag returns 0.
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
				data.setBulletin(input.readString());
				break;
			case 26:
				data.putSerializationFieldTag(3);
				data.setReferBy(input.readString());
				break;
			case 32:
				// Marking field 4 lets writeTo keep a received version of 0, which the int default
				// alone could not show.
				data.putSerializationFieldTag(4);
				data.setCurrentVersion(input.readInt32());
				break;
			case 42:
				data.putSerializationFieldTag(5);
				data.setReferByName(input.readString());
				break;
			case 50:
				data.putSerializationFieldTag(6);
				data.setEpId(input.readString());
				break;
			default:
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
        getSerializedSize();
        // Null strings count as absent and are skipped, while an empty string is still written.
        if (data.getGroupUri() != null) 
        {
            output.writeString(1, data.getGroupUri());
        }
        if (data.getBulletin() != null) 
        {
            output.writeString(2, data.getBulletin());
        }
        if (data.getReferBy() != null) 
        {
            output.writeString(3, data.getReferBy());
        }
        // Zero is written only when hasValue(4) reports the field present; any non-zero version is
        // always written.
        if (data.getCurrentVersion() != 0 || data.hasValue(4))
        {
            output.writeInt32(4, data.getCurrentVersion());
        }
        if (data.getReferByName() != null) 
        {
            output.writeString(5, data.getReferByName());
        }
        if (data.getEpId() != null) 
        {
            output.writeString(6, data.getEpId());
        }
        this.data.getUnknownFields().writeUnknownField(output);
	}

	@Override
	public int getSerializedSize() 
	{
		int size = memoizedSerializedSize;
        // -1 means not yet computed; after the first call the cached size is returned even if the
        // entity's fields have since changed.
        if (size != -1) return size;
        size = 0;
        if (data.getGroupUri() != null) 
        {
            // A string costs its tag, a length varint and its UTF-8 bytes, so "abc" under field 1
            // takes 1 + 1 + 3 = 5 bytes.
            size += CodedOutputStream.computeStringSize(1, data.getGroupUri());
        }
        if (data.getBulletin() != null) 
        {
            size += CodedOutputStream.computeStringSize(2, data.getBulletin());
        }
        if (data.getReferBy() != null) 
        {
            size += CodedOutputStream.computeStringSize(3, data.getReferBy());
        }
        if (data.getCurrentVersion() != 0 || data.hasValue(4)) 
        {
            size += CodedOutputStream.computeInt32Size(4, data.getCurrentVersion());
        }
        if (data.getReferByName() != null) 
        {
            size += CodedOutputStream.computeStringSize(5, data.getReferByName());
        }
        if (data.getEpId() != null)
        {
            size += CodedOutputStream.computeStringSize(6, data.getEpId());
        }
        size += this.data.getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
	}

	public boolean isInitialized()
	{
		// Returns true for every entity, so writeTo never stops at its check.
		return true;
	}

	private int memoizedSerializedSize = -1;
}
