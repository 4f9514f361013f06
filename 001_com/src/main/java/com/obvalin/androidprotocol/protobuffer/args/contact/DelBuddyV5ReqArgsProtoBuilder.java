/*
 * Serialises DelBuddyV5ReqArgs as repeated embedded DelBuddyV5Buddy messages under field 1.
 * parseFrom appends one entry for each field-1 record and hands that entry's contents to a
 * DelBuddyV5BuddyProtoBuilder. writeTo and getSerializedSize walk the same list, skip null
 * elements and add the entity's unknown fields last.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DelBuddyV5ReqArgsProtoBuilder extends ProtoBuilder<DelBuddyV5ReqArgs>{

	public DelBuddyV5ReqArgsProtoBuilder(DelBuddyV5ReqArgs data) {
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
                // 10 is (1 << 3) | 2, one length-delimited entry. Each occurrence appends, so
                // three field-1 records yield a three-element list; the list is created on the
                // first one.
                case 10:
                {
                    data.putSerializationFieldTag(1);
                    List<DelBuddyV5Buddy> buddies = data.getBuddies();
                    if(buddies == null)
                    {
                        buddies = new ArrayList<DelBuddyV5Buddy>();
                        data.setBuddies(buddies);
                    }
                    DelBuddyV5Buddy buddy = new DelBuddyV5Buddy();
                    in.readMessage(new DelBuddyV5BuddyProtoBuilder(buddy));
                    if(buddy != null)
                        buddies.add(buddy);
                    break;
                }
                default:
                	// Unrecognised tags are stored in the unknown-field set and written back after
                	// the entries.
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
      // A null list writes nothing, and null elements inside it are skipped, so they do not reach
      // the wire.
      if (data.getBuddies() != null)
        {
            for (DelBuddyV5Buddy buddy : data.getBuddies())
            {
                if (buddy != null)
                    out.writeMessage(1, new DelBuddyV5BuddyProtoBuilder(buddy));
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
            if (data.getBuddies() != null)
            {
                for (DelBuddyV5Buddy buddy : data.getBuddies())
                {
                    if (buddy != null)
                        size += CodedOutputStream.computeMessageSize(1, new DelBuddyV5BuddyProtoBuilder(buddy));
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
