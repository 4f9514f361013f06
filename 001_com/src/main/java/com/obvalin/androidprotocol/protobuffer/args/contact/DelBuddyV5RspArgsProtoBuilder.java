/*
 * Reads and writes DelBuddyV5RspArgs: an overall status code as varint field 1, followed by
 * repeated DelBuddyV5BuddyRsp entries as embedded messages in field 2.
 * DelBuddyV5BuddyRspProtoBuilder handles each entry's contents, both when parsing and when
 * writing. parseFrom appends entries in arrival order and keeps unrecognised tags. writeTo first
 * caches the size, then emits the status, each non-null entry and the unknown fields, in that
 * order.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DelBuddyV5RspArgsProtoBuilder extends ProtoBuilder<DelBuddyV5RspArgs>{

	public DelBuddyV5RspArgsProtoBuilder(DelBuddyV5RspArgs data) {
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
                // 8 is field 1 as a varint, the status code; its field number is marked before the
                // value is read.
                case 8:
                    data.putSerializationFieldTag(1);
                    int statusCode = in.readInt32();
                    data.setStatusCode(statusCode);
                    break;
                // 18 is (2 << 3) | 2, one embedded per-buddy result. Entries are appended in wire
                // order, and the list is created if the entity has none.
                case 18:
                {
                    data.putSerializationFieldTag(2);
                    List<DelBuddyV5BuddyRsp> buddies = data.getBuddies();
                    if(buddies == null)
                    {
                        buddies = new ArrayList<DelBuddyV5BuddyRsp>();
                        data.setBuddies(buddies);
                    }
                    DelBuddyV5BuddyRsp buddy = new DelBuddyV5BuddyRsp();
                    in.readMessage(new DelBuddyV5BuddyRspProtoBuilder(buddy));
                    if(buddy != null)
                        buddies.add(buddy);
                    break;
                }
                default:
                	// Any other tag is kept in the unknown-field set so it survives a later
                	// writeTo.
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
      // A status of 0 is skipped unless hasValue(1) is true.
      if((data.getStatusCode() != 0) || data.hasValue(1))
            out.writeInt32(1, data.getStatusCode());
        // A null list writes no field-2 records; null entries are skipped one by one.
        if (data.getBuddies() != null)
        {
            for (DelBuddyV5BuddyRsp buddy : data.getBuddies())
            {
                if (buddy != null)
                    out.writeMessage(2, new DelBuddyV5BuddyRspProtoBuilder(buddy));
            }
        }
        data.getUnknownFields().writeUnknownField(out);
    }

    /**
     * -1 means not yet computed; after the first call the stored size is returned unchanged.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size == -1)
        {

            size = 0;
            // With status 0 and no mark, field 1 contributes nothing; status 1 adds a tag byte and
            // a value byte, 2 bytes.
            if((data.getStatusCode() != 0L) || data.hasValue(1))
                size += CodedOutputStream.computeInt32Size(1, data.getStatusCode());
            if (data.getBuddies() != null)
            {
                for (DelBuddyV5BuddyRsp buddy : data.getBuddies())
                {
                    // Each entry adds its tag, its length prefix and the nested message size
                    // reported through a new DelBuddyV5BuddyRspProtoBuilder.
                    if (buddy != null)
                        size += CodedOutputStream.computeMessageSize(2, new DelBuddyV5BuddyRspProtoBuilder(buddy));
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
