/*
 * Converts GetContactGroupV5Rsp to and from protobuf wire form: a varint status code (field 1), a
 * varint version (field 2) and repeated embedded ContactGroupInfo messages (field 3). parseFrom
 * reads tag by tag until the end marker, hands each group's body to a ContactGroupInfoProtoBuilder
 * and keeps unrecognised fields. writeTo first calls getSerializedSize, which computes the byte
 * count and caches it, then writes the fields in number order followed by the unknown fields.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetContactGroupV5RspProtoBuilder extends ProtoBuilder<GetContactGroupV5Rsp>{

	public GetContactGroupV5RspProtoBuilder(GetContactGroupV5Rsp data) {
		super(data);
	}

	@Override
    public void parseFrom(CodedInputStream in) throws IOException {
        while(true)
        {
            // Tag 0 marks the end of input; any other tag is the field number shifted left three
            // bits, ORed with the wire type.
            int tag = in.readTag();
            switch(tag)
            {
                case 0:
                    return;
                case 8:
                {
                    data.putSerializationFieldTag(1);
                    int statusCode = in.readInt32();
                    data.setStatusCode(statusCode);
                    break;
                }
                // 16 is (2 << 3) | 0, the version as a varint.
                case 16:
                {
                    data.putSerializationFieldTag(2);
                    int version = in.readInt32();
                    data.setVersion(version);
                    break;
                }
                // 26 is (3 << 3) | 2, one embedded group. Groups accumulate across records, and
                // the list is created on the first one, so with no field-3 record the entity's
                // list stays as it was.
                case 26:
                {
                    data.putSerializationFieldTag(3);
                    List<ContactGroupInfo> contactGroup = data.getContactGroup();
                    if(contactGroup == null)
                    {
                        contactGroup = new ArrayList<ContactGroupInfo>();
                        data.setContactGroup(contactGroup);
                    }
                    ContactGroupInfo contactGroup_ = new ContactGroupInfo();
                    in.readMessage(new ContactGroupInfoProtoBuilder(contactGroup_));
                    if(contactGroup_ != null)
                        contactGroup.add(contactGroup_);
                    break;
                }

                // Unrecognised tags go to the unknown-field set, so writeTo can emit them
                // unchanged.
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
      // Status and version are each written when nonzero or when hasValue reports their field
      // number.
      if((data.getStatusCode() != 0) || data.hasValue(1))
            out.writeInt32(1, data.getStatusCode());
        if((data.getVersion() != 0) || data.hasValue(2))
            out.writeInt32(2, data.getVersion());
        // A null list writes nothing, and null groups inside it are skipped.
        if (data.getContactGroup() != null)
        {
            for (ContactGroupInfo contactGroup_ : data.getContactGroup())
            {
                if (contactGroup_ != null)
                    out.writeMessage(3, new ContactGroupInfoProtoBuilder(contactGroup_));
            }
        }

        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * -1 means not yet computed; the first result is kept for this builder's lifetime.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1)
        {

            size = 0;
            // With status 0 unmarked, version 5 and one group whose body is 10 bytes, the total is
            // 0 + 2 + (1 tag + 1 length + 10) = 14 bytes, plus any unknown fields.
            if((data.getStatusCode() != 0L) || data.hasValue(1))
                size += CodedOutputStream.computeInt32Size(1, data.getStatusCode());

            if((data.getVersion() != 0L) || data.hasValue(2))
                size += CodedOutputStream.computeInt32Size(2, data.getVersion());

            if (data.getContactGroup() != null)
            {
                for (ContactGroupInfo contactGroup_ : data.getContactGroup())
                {
                    if (contactGroup_ != null)
                        size += CodedOutputStream.computeMessageSize(3, new ContactGroupInfoProtoBuilder(contactGroup_));
                }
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
