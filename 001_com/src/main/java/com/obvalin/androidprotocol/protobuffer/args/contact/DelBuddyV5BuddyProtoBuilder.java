/*
 * Reads and writes a DelBuddyV5Buddy in protobuf wire format on the data object passed to the
 * constructor. It handles two int32 fields, a user id and a delete flag, and keeps every other tag
 * in the entity's unknown-field set. getSerializedSize uses the same inclusion rules as writeTo
 * and caches its total, and writeTo calls it before writing.
 */
package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.CodedInputStream;
import com.obvalin.serialization.protobuf.CodedOutputStream;
import com.obvalin.serialization.protobuf.ProtoBuilder;

import java.io.IOException;

/**
 * <pre>
 * 好友列表操作
 * DelBuddyV5Buddy
 * </pre>
 * 
 */
public class DelBuddyV5BuddyProtoBuilder extends ProtoBuilder<DelBuddyV5Buddy> {

    public DelBuddyV5BuddyProtoBuilder(DelBuddyV5Buddy data) {
        super(data);
    }

    /**
     * 实现从流中反序列化DelBuddyV5Buddy的方法
     */
    @Override
    public void parseFrom(CodedInputStream input) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
            // 0x08 and 0x10 are fields 1 and 2 as varints, (1 << 3) | 0 and (2 << 3) | 0.
            case 0x08:
                data.putSerializationFieldTag(1);
                data.setUserId(input.readInt32());
                break;
            case 0x10:
                data.putSerializationFieldTag(2);
                data.setDeleteBoth(input.readInt32());
                break;
            default:
                // Unrecognised tags are stored with their payload so that writeTo can emit them
                // after the known fields.
                data.getUnknownFields().parseUnknownField(tag, input);
                continue;
            }
        }
    }

    /**
     * 实现DelBuddyV5Buddy的序列化到stream的方法
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!isInitialized())
            throw new RuntimeException("required field is null,so stop write.");
        getSerializedSize();

        // A zero value is written only when hasValue reports the field number as set.
        if (data.getUserId() != 0 || data.hasValue(1))
            output.writeInt32(1, data.getUserId());
        if (data.getDeleteBoth() != 0 || data.hasValue(2))
            output.writeInt32(2, data.getDeleteBoth());
        data.getUnknownFields().writeUnknownField(output);
    }
    
    
	/**
	 * -1 means not yet computed; after the first call the stored size is reused even if data
	 * changes.
	 */
	private int memoizedSerializedSize = -1;
	@Override
	public int getSerializedSize() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;
		int tmpSize = 0;
		if (data.getUserId() != 0 || data.hasValue(1)) {
			// For example, userId 300 costs 1 tag byte plus 2 varint bytes, 3 bytes in all.
			tmpSize += CodedOutputStream.computeInt32Size(1, data.getUserId());
		}
		if (data.getDeleteBoth() != 0 || data.hasValue(2)) {
			tmpSize += CodedOutputStream.computeInt32Size(2,
					data.getDeleteBoth());
		}
		tmpSize += data.getUnknownFields().getSerializedSize();
		size = tmpSize;
		memoizedSerializedSize = size;
		return size;

	}
    
    /**
     * 判断DelBuddyV5Buddy的数据是否最小化初始化，即标记为required的fields是否有值
     * 
     * @return true如果已初始化,否则返回false
     */
    public boolean isInitialized() {
        // Returns true for any content because no field is checked.
        return true;
    }
    
}
